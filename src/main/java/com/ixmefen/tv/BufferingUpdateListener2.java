/*
 * Forwards MediaPlayer buffering progress to the play activity, mapping each percentage to one of
 * two activity UI updates.
 */
package com.ixmefen.tv;

import android.media.MediaPlayer;
import android.util.Log;

import com.ixmefen.tv.media.TvPlayer;

class BufferingUpdateListener2 implements MediaPlayer.OnBufferingUpdateListener
{

    BufferingUpdateListener2(IxmeFenPlayAct g) {
        activity = g;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.v("myLog","onBufferingUpdate ... percent = "+percent+" , time = "+System.currentTimeMillis());
        if (percent == 100) {
            activity.updateSpeedView(2);
        } else {
            // Partial progress shows the loading state only while TvPlayer reports it is not
            // playing.
            if (!TvPlayer.isPlaying()) {
                activity.updateLoadingState(2);
            }
        }
    }

    final IxmeFenPlayAct activity;
}
