/*
 * Finishes starting playback once the player is prepared. It resets the failure count, resumes a
 * paused player, hides the loading view and sizes the seek bar to the duration. It then restarts
 * message 9, seeks to any saved position and loads episodes for all platforms.
 */
package com.ixmefen.tv;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.ixmefen.tv.media.TvPlayer;

class PreparedListener2 implements
    MediaPlayer.OnPreparedListener {
    PreparedListener2(IxmeFenPlayAct g) {
        activity = g;
    }

    public void onPrepared(MediaPlayer mp) {
        Log.v("myLog","onPrepared ... time = "+System.currentTimeMillis()+
            ", videoPlayTime = "+activity.playPosition);
        if (activity.destroyed) {
            return;
        }
        activity.failCount = 0;
        activity.updateSpeedView(2);
        if (activity.paused) {
            activity.resumePlayback(true);
        }
        ((IxmeFenPlayAct)activity).loadingView.setVisibility(View.GONE);
        activity.seekBar.setProgress(0);
        activity.seekBar.setMax(mp.getDuration());
        // Arrow keys move the seek bar by 10000 ms, matching the millisecond duration from
        // getDuration.
        activity.seekBar.setKeyProgressIncrement(10000);
        activity.handler
            .sendEmptyMessage(9);
        if (activity.playPosition > 0) {
            TvPlayer.seekTo(activity.playPosition);
        }
        activity.loadAllPlatformEpisodes();
    }

    final IxmeFenPlayAct activity;
}
