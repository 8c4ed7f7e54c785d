package com.ixmefen.tv;

import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.model.Episode;

/**
 * Delivers a play-URL lookup to the activity's handler as message 256 or 257.
 */
class PlayUrlCallback implements ResultCallback {
    PlayUrlCallback(IxmeFenPlayAct g, Episode s) {
        activity = g;
        item = s;
    }

    @Override
    public void onResult(Object resultObject) {

        // Drops callbacks that arrive after the activity finished or lost its handler.
        if (activity.destroyed
            || activity.handler == null) {
            return;
        }
        // Drops a stale result when the user moved to another episode meanwhile. The item's
        // getUri() must be non-null. Errors are posted without this check.
        if(!item.getUri().equals(((Episode)activity.episodes.get(activity.currentIndex)).getUri())){
            return;
        }
        activity.handler
            .sendMessage(activity.handler
                .obtainMessage(
                    256,
                    resultObject));
    }

    @Override
    public void onError(String error) {

        if (activity.destroyed
            || activity.handler == null) {
            return;
        }
        activity.handler
            .sendMessage(activity.handler
                .obtainMessage(
                    257,
                    error));
    }

    final IxmeFenPlayAct activity;

    private final Episode item;
}
