/*
 * Reacts to buffering progress for the channel play activity: a full buffer applies speed state 2,
 * while partial progress with the player not playing updates the speed layout instead.
 */
package com.ixmefen.tv;

import android.media.MediaPlayer;
import android.util.Log;

import com.ixmefen.tv.media.TvPlayer;

/**
 * 播放缓冲更新监听器
 */
class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final IxmeFenChannelPlayAct activity;
    BufferingListener(IxmeFenChannelPlayAct activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
    	Log.v("myLog", "onBufferingUpdate ... percent = "+percent+" , time = "+System.currentTimeMillis());
	    if (percent == 100) {
	    	activity.applySpeedState(2);
	    } else if (!TvPlayer.isPlaying()) {
	    	activity.updateSpeedLayout(2);
	    }
    }
}
