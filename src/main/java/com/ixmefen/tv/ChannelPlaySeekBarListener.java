/*
 * Turns user drags of the progress bar into player seeks and watches the time left. A user change
 * compares the new progress with the player position to post a forward (5) or backward (6)
 * message, then seeks, reschedules hiding and logs it. On every change, including programmatic
 * ones, the next-entry tips appear once near the end of a non-live video.
 */
package com.ixmefen.tv;

import android.widget.SeekBar;

import com.ixmefen.tv.media.TvPlayer;
import com.ixmefen.tv.util.AnalyticsTracker;

/**
 * 播放进度控制条的事件监听器
 * 
 */

class ChannelPlaySeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final IxmeFenChannelPlayAct activity;
	
	ChannelPlaySeekBarListener(IxmeFenChannelPlayAct activity){
		this.activity = activity;
	}

	// 在拖动的过程中修改播放器进度
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		if (fromUser) {
			int currentPosition = TvPlayer.getCurrentPosition();
			// When progress equals the position, neither message is posted but the seek still
			// runs.
			if (progress > currentPosition) {
				activity.handler.sendEmptyMessage(5);
			} else if (progress < currentPosition) {
				activity.handler.sendEmptyMessage(6);
			}
			
			TvPlayer.seekTo(progress);
			activity.scheduleControlsHide();
			AnalyticsTracker.getInstance().track(1,
					activity.getClass().getName(), "播放页 播放进度被修改 progress："
							+ progress, seekBar.isInTouchMode());
		}

		int max = activity.seekBar.getMax();
		if (max > 0 && !activity.isLive()) {
			// Values are milliseconds: max 300000 with progress 285000 leaves 15000, which is
			// within 20000, so the tips show; a left value of 0 does not count.
			int left = max - activity.seekBar.getProgress();
			if (!activity.nextTipsShown) {
				// 剩余时间不足20秒时只提示一次
				if (left <= 20000 && left > 0) {
					activity.showBottomTips(true);
					activity.nextTipsShown = true;
				}
			}
		}

	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
