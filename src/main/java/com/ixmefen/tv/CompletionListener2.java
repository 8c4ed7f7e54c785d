package com.ixmefen.tv;

import android.media.MediaPlayer;

class CompletionListener2 implements MediaPlayer.OnCompletionListener {
    final XunLeiPlayAct activity;

    CompletionListener2(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // When playback ends, the activity closes, unless it is already destroyed.
        if (activity.destroyed)
            return;
        activity.finish();
    }
}
