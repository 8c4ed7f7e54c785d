package com.ixmefen.tv;

import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.model.Episode;

class StreamDataCallback implements ResultCallback {
	final IxmeFenChannelPlayAct activity;
	private final Episode item;

    StreamDataCallback(IxmeFenChannelPlayAct activity, Episode item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onResult(Object result){
        // Results for an episode that is no longer current, matched by getUri, are dropped.
        // Errors are posted whatever the episode.
        if(!activity.destroyed && null != activity.handler && item.getUri().equals(((Episode)activity.episodes.get(activity.episodeIndex)).getUri())){
        	activity.handler.sendMessage(activity.handler.obtainMessage(256, result));
        }
    }

    @Override
	public void onError(String error) {
		if (!activity.destroyed && null != activity.handler) {
			activity.handler.sendMessage(activity.handler.obtainMessage(257, error));
		}
	}
}
