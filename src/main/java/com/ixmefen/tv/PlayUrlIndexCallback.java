/*
 * Posts the outcome of a play URL request made for one episode and index to the play activity's
 * handler. A success becomes message 10 and a failure message 11, both with the index as arg1.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.model.Episode;

class PlayUrlIndexCallback implements ResultCallback {
    PlayUrlIndexCallback(IxmeFenPlayAct g, Episode s, int idx) {
        activity = g;
        item = s;
        index = idx;
    }

    @Override
    public void onResult(Object resultObject) {

        // Nothing is posted once the activity is destroyed or has no handler.
        if (activity.destroyed
            || activity.handler == null) {
            return;
        }
        // Stale results for an episode that is no longer current are dropped. getUri() must
        // be non-null.
        if(!item.getUri().equals(((Episode)activity.episodes.get(activity.currentIndex)).getUri())){
            // Only results go through the current-episode check; errors are posted regardless.
            return;
        }
        activity.handler.sendMessage(activity.handler.obtainMessage(
            10, this.index, 0,
            resultObject));
    }

    @Override
    public void onError(String error) {

        if (activity.destroyed
            || activity.handler == null) {
            return;
        }
        activity.handler.sendMessage(activity.handler.obtainMessage(
            11, this.index, 0, error));
    }

    final IxmeFenPlayAct activity;

    private final Episode item;

    private final int index;
}
