/*
 * Sets up the play screen once TvPlayer has prepared and already started the stream: hides panel
 * 2, resumes if the screen was paused, hides the cover and sizes the seek bar to the duration in
 * ms.
 */
package com.ixmefen.tv;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.ixmefen.tv.media.TvPlayer;

class XunLeiPreparedListener implements MediaPlayer.OnPreparedListener {
    final XunLeiPlayAct activity;

    XunLeiPreparedListener(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.v("myLog", "onPrepared ... time = " + (System.currentTimeMillis()) + ", videoPlayTime = " + activity.retryCount);
        if (activity.destroyed)
            return;
        activity.hidePanel(2);
        if (activity.isPaused){
            activity.resumePlayback(true);
        }

        activity.coverImage.setVisibility(View.GONE);
        activity.seekBar.setMax(mp.getDuration());
        // Each key step moves the seek bar 10000 ms.
        activity.seekBar.setKeyProgressIncrement(10000);
        activity.handler.sendEmptyMessage(9);
        // retryCount is used as a position in ms; 0 keeps the start.
        if (activity.retryCount > 0){
            TvPlayer.seekTo(activity.retryCount);
        }
        activity.showTopTips(true, true);
    }
}
