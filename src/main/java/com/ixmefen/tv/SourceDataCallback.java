/*
 * Forwards a platform source request's outcome to the activity's handler while the activity is
 * alive. A result goes out as message 16 carrying it. An error goes out as message 17 carrying the
 * platform group rather than the error text.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.model.EpisodeGroup;

class SourceDataCallback implements ResultCallback {
	final IxmeFenChannelPlayAct activity;
	private final EpisodeGroup platform;

    SourceDataCallback(IxmeFenChannelPlayAct activity, EpisodeGroup platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onResult(Object result){
        if(!activity.destroyed && null != activity.handler ){
        	activity.handler.sendMessage(activity.handler.obtainMessage(16, result));
        }
    }

    @Override
	public void onError(String error) {
		if (!activity.destroyed && null != activity.handler) {
			activity.handler.sendMessage(activity.handler.obtainMessage(17, platform));
		}
	}
}
