/*
 * Result callback for the episode data request. It passes the result to the play handler as
 * message 0, or the error text as message 1, so both are handled on the handler's thread.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.http.ResultCallback;

class PlayWebDataCallback implements ResultCallback {
    final IxmeFenPlayWebAct activity;

    PlayWebDataCallback(IxmeFenPlayWebAct activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // Nothing is queued once the activity is destroyed or its handler is cleared.
        if (!activity.destroyed && activity.handler != null)
            activity.handler.sendMessage(activity.handler.obtainMessage(0, result));
    }

    @Override
    public void onError(String reason) {
        if (!activity.destroyed && activity.handler != null)
            activity.handler.sendMessage(activity.handler.obtainMessage(1, reason));
    }
}
