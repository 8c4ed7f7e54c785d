/*
 * Closes the play screen when playback completes, which also follows player errors, unless the
 * screen is already destroyed.
 */
package com.ixmefen.tv;

import android.media.MediaPlayer;

class XunLeiCompletionListener implements MediaPlayer.OnCompletionListener {
    final XunLeiPlayAct activity;

    XunLeiCompletionListener(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (activity.destroyed)
            return;
        activity.finish();
    }
}
