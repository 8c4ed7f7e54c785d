/*
 * Result callback for the play address request. A result becomes message 2 and an error becomes
 * message 3 on the play handler, which asks for the same episode again.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.http.ResultCallback;

class PlayWebUrlCallback implements ResultCallback {
    final IxmeFenPlayWebAct activity;

    PlayWebUrlCallback(IxmeFenPlayWebAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // Skipped once the activity is destroyed or its handler is cleared, so no late message is
        // queued.
        if (!activity.destroyed && activity.handler != null)
            activity.handler.sendMessage(activity.handler.obtainMessage(2, result));
    }

    @Override
    public void onError(String reason) {
        if (!activity.destroyed && activity.handler != null)
            activity.handler.sendMessage(activity.handler.obtainMessage(3, reason));
    }
}
