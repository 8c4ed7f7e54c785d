/*
 * Player error hook that takes no action on the error.
 */
package com.ixmefen.tv;

import android.media.MediaPlayer;

/**
 * Class for listen player error
 */
class ErrorListener2 implements
        MediaPlayer.OnErrorListener {
    ErrorListener2(IxmeFenPlayAct g) {
        activity = g;
    }

    public boolean onError(MediaPlayer mp,
            int whatError, int extra) {
        // Returning false marks the error unhandled, so MediaPlayer goes on to call its completion
        // listener.
        return false;
    }

    final IxmeFenPlayAct activity;

}
