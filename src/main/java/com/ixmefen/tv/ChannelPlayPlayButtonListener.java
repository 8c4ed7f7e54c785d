/*
 * Toggles playback on click: it resumes when paused, otherwise it pauses and schedules the
 * controls to hide, then logs the click with the view's touch mode.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.util.AnalyticsTracker;

class ChannelPlayPlayButtonListener implements View.OnClickListener {

	final IxmeFenChannelPlayAct activity;

	ChannelPlayPlayButtonListener(IxmeFenChannelPlayAct activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if(activity.paused){
			activity.resumePlayback(false);
		}else{
			activity.pausePlayback();
			activity.scheduleControlsHide();
		}
		
		AnalyticsTracker.getInstance().track(1,
				activity.getClass().getName(), "播放页 播放按钮被点击", v.isInTouchMode());	
	}

}
