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

    /**
     * Runs once the player is ready. It resets retries, hides loading and sets up the progress
     * bar.
     */
    public void onPrepared(MediaPlayer mp) {
        Log.v("myLog","onPrepared ... time = "+System.currentTimeMillis()+
            ", videoPlayTime = "+activity.playTime);
        if (activity.finished) {
            return;
        }
        // A successful prepare resets the retry counter.
        activity.retryCount = 0;
        IxmeFenPlayAct.setPlayState(
            activity, 2);
        if (activity.autoPlay) {
            IxmeFenPlayAct.updateControls(activity, true);
        }
        ((IxmeFenPlayAct)activity).loadingView.setVisibility(View.GONE);
        activity.progressBar.setProgress(0);
        // The bar works in milliseconds. Each key press moves it 10000 ms, i.e. 10 seconds.
        activity.progressBar.setMax(mp.getDuration());
        activity.progressBar.setKeyProgressIncrement(10000);
        activity.handler
            .sendEmptyMessage(9);
        // A saved position of 0 or less starts from the beginning.
        if (activity.playTime > 0) {
            TvPlayer.seekTo(activity.playTime);
        }
        activity.afterPrepared();
    }

    final IxmeFenPlayAct activity;
}
