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
    	Log.v("myLog", "onPrepared ... time = "+System.currentTimeMillis()+", videoPlayTime = "+activity.videoPlayTime);
    	if (activity.destroyed) {
    		return;
    	}
    	activity.hideFloatingInfo(2);
		if (activity.showMenuOnPrepared) {
			IxmeFenChannelPlayAct.access$5100(activity, true);
		}
    	activity.errorView.setVisibility(View.GONE);
    	// The progress bar's maximum is the media duration, and each key press steps it by 10000.
    	activity.progressBar.setMax(mp.getDuration());
    	activity.progressBar.setKeyProgressIncrement(10000);

    	activity.handler.sendEmptyMessage(9);
		// The resume position applies only when positive. Zero starts from the beginning.
		if(activity.videoPlayTime > 0){//从指定位置播放
			TvPlayer.seekTo(activity.videoPlayTime);
		}
    	
		activity.onPlayerReady();

		IxmeFenChannelPlayAct.access$5200(activity, true, true);
		// Gestures are enabled again only after preparation completes.
		activity.gestureDisabled = false;
    }
}
