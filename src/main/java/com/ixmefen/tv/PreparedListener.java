/*
 * Runs once the media player is prepared, unless the activity is destroyed. It applies speed state
 * 2, resumes if paused and hides the loading icon. It then sizes the seek bar to the duration,
 * sends message 9, seeks to any saved resume position, requests missing episodes, shows the top
 * tips and re-enables gestures.
 */
package com.ixmefen.tv;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.ixmefen.tv.media.TvPlayer;

/**
 * 准备就绪监听器
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {
	final IxmeFenChannelPlayAct activity;

    PreparedListener(IxmeFenChannelPlayAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    	Log.v("myLog", "onPrepared ... time = "+System.currentTimeMillis()+", videoPlayTime = "+activity.resumePosition);
    	if (activity.destroyed) {
    		return;
    	}
    	activity.applySpeedState(2);
		if (activity.paused) {
			activity.resumePlayback(true);
		}
    	activity.loadingIcon.setVisibility(View.GONE);
    	activity.seekBar.setMax(mp.getDuration());
    	// getDuration is in milliseconds, so each key step moves the bar 10000 ms, ten seconds.
    	activity.seekBar.setKeyProgressIncrement(10000);

    	activity.handler.sendEmptyMessage(9);
		if(activity.resumePosition > 0){//从指定位置播放
			TvPlayer.seekTo(activity.resumePosition);
		}
    	
		activity.requestMissingEpisodes();

		activity.showTopTips(true, true);
		activity.gestureDisabled = false;
    }
}
