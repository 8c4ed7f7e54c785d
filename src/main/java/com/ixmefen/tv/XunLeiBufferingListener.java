/*
 * Shows or hides panel 2 from the player's buffering percentage.
 */
package com.ixmefen.tv;

import android.media.MediaPlayer;
import android.util.Log;

import com.ixmefen.tv.media.TvPlayer;

class XunLeiBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final XunLeiPlayAct activity;

    XunLeiBufferingListener(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.v("myLog", "onBufferingUpdate ... percent = " + percent + " , time = " + (System.currentTimeMillis()));
        // At 100 the panel is hidden; below 100 it is shown only while TvPlayer reports no
        // playback, which includes having no player at all.
        if (percent == 100)
            activity.hidePanel(2);
        else if (!TvPlayer.isPlaying())
            activity.showPanel(2);
    }
}
