/*
 * Handles the detail request for one platform. On success it makes the group found by the
 * platform's title the playlist manager's current group, then posts message 18 with the result. On
 * failure it posts message 19 with the error text.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.model.EpisodeGroup;

class PlatformDetailCallback implements
    ResultCallback {
    PlatformDetailCallback(IxmeFenPlayAct g,
        EpisodeGroup m) {
        activity = g;
        platform = m;
    }

    @Override
    public void onResult(Object resultObject) {

        // Both callbacks do nothing once the activity is destroyed or has no handler.
        if (activity.destroyed
            || activity.handler == null) {
            return;
        }
        activity.playlistManager
            .setCurrentGroup(
                activity.playlistManager
                    .findPlaylist(platform
                        .getTitle()));
        activity.handler
            .sendMessage(activity.handler
                .obtainMessage(
                    18,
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
                    19,
                    error));
    }

    final IxmeFenPlayAct activity;
    private final EpisodeGroup platform;

}
