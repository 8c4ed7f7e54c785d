/*
 * Posts the outcome of a platform request to the play activity's handler. A success becomes
 * message 16 carrying the result. A failure becomes message 17 carrying the requested EpisodeGroup
 * rather than the error text.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.model.EpisodeGroup;

class PlatformCallback implements ResultCallback {
    PlatformCallback(IxmeFenPlayAct g,
        EpisodeGroup m) {
        activity = g;
        platform = m;
    }

    @Override
    public void onResult(Object resultObject) {

        // Nothing is posted once the activity is destroyed or when it has no handler.
        if (activity.destroyed
            || activity.handler == null) {
            return;
        }
        activity.handler
            .sendMessage(activity.handler
                .obtainMessage(
                    16,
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
                    17,
                    this.platform));
    }

    final IxmeFenPlayAct activity;
    private final EpisodeGroup platform;

}
