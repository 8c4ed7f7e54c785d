/*
 * Posts a stream request's result to the activity's handler as message 10, only while the activity
 * is alive and the requested episode's URI matches the current episode's; errors go out as message
 * 11 for any episode.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.model.Episode;

class StreamMessageCallback implements ResultCallback {
	final IxmeFenChannelPlayAct activity;
	private final Episode item;

    StreamMessageCallback(IxmeFenChannelPlayAct activity, Episode item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onResult(Object result){
        // Comparing URIs drops a late result for an episode the user has already left.
        if(!activity.destroyed && null != activity.handler && item.getUri().equals(((Episode)activity.episodes.get(activity.episodeIndex)).getUri())){
        	activity.handler.sendMessage(activity.handler.obtainMessage(10, result));
        }
    }

    @Override
	public void onError(String error) {
		if (!activity.destroyed && null != activity.handler) {
			activity.handler.sendMessage(activity.handler.obtainMessage(11, error));
		}
	}
}
