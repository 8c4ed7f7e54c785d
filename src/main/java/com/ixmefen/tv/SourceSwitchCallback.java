/*
 * Completes a platform switch request. On success, while the activity is alive, it makes the group
 * found by the platform's title current in the playlist manager, then posts message 18 with the
 * result. On failure it posts message 19 with the error text.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.model.EpisodeGroup;

class SourceSwitchCallback implements ResultCallback {
	final IxmeFenChannelPlayAct activity;
	private final EpisodeGroup platform;

    SourceSwitchCallback(IxmeFenChannelPlayAct activity, EpisodeGroup platform) {
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public void onResult(Object result){
        if(!activity.destroyed && null != activity.handler ){
        	activity.playlistManager.setCurrentGroup(activity.playlistManager.findPlaylist(platform.getTitle()));
        	activity.handler.sendMessage(activity.handler.obtainMessage(18, result));
        }
    }

    @Override
	public void onError(String error) {
		if (!activity.destroyed && null != activity.handler) {
			activity.handler.sendMessage(activity.handler.obtainMessage(19, error));
		}
	}
}
