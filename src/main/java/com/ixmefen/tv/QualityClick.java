/*
 * Toggles video sizing using the aspect ratio layout's Integer tag as state. Tag 0 calls
 * resizeVideo(false) and sets tag 1; tag 1 calls resizeVideo(true) and sets tag 0. The icon is
 * swapped each time.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.util.AnalyticsTracker;

/**
 * 切换比例按钮的点击处理类
 */
class QualityClick implements View.OnClickListener {
	final IxmeFenChannelPlayAct activity;

    QualityClick(IxmeFenChannelPlayAct activity) {
        this.activity = activity;
    }
    	
	@Override
	public void onClick(View v){
		int ratioTag = (Integer)activity.aspectRatioLayout.getTag();
		if(ratioTag == 0){
			this.activity.resizeVideo(false);
			activity.aspectRatioLayout.setTag(1);
			activity.aspectRatioIcon.setImageResource(2130837616);
		}else if(ratioTag ==1){
			this.activity.resizeVideo(true);
			activity.aspectRatioLayout.setTag(0);
			activity.aspectRatioIcon.setImageResource(2130837617);
		}
		// Any other tag value skips the toggle, but playback still resumes, the controls are
		// scheduled to hide and a hint is shown.
		this.activity.resumePlayback(true);
		activity.scheduleControlsHide();
		// The hint follows the old tag: 0 gives the standard mode hint, and any other value gives
		// the full screen hint.
		if(ratioTag == 0){
			this.activity.showHint(5, "已切换至标准模式", 2000);
		}else {
			this.activity.showHint(5, "已切换至全屏模式", 2000);
		}
		
		AnalyticsTracker.getInstance().track(1, this.activity.getClass().getName(), "播放页 切换比例按钮被点击", v.isInTouchMode());
	}
}
