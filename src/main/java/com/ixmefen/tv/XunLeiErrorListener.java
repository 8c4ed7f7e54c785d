/*
 * Logs player errors and handles none of them.
 */
package com.ixmefen.tv;

import android.media.MediaPlayer;
import android.util.Log;

class XunLeiErrorListener implements MediaPlayer.OnErrorListener {
    final XunLeiPlayAct activity;

    XunLeiErrorListener(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e("XunLeiPlayAct::onErrorListener", "what,extra " + what + ", " + extra);
        // Returning false lets MediaPlayer, and TvPlayer's failed-start path, call the completion
        // listener next.
        return false;
    }
}
