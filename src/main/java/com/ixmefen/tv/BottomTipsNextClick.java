/*
 * Hides the playback activity's bottom tips on click and logs the click to analytics, reporting
 * touch mode as false when no view is passed.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.util.AnalyticsTracker;

class BottomTipsNextClick implements View.OnClickListener {
	final IxmeFenChannelPlayAct activity;

    BottomTipsNextClick(IxmeFenChannelPlayAct activity) {
        this.activity = activity;
    }
    	
	@Override
	public void onClick(View v){
		this.activity.showBottomTips(false);
		AnalyticsTracker.getInstance().track(1, this.activity.getClass().getName(), "底部提示，取消 按钮被点击", v != null ? v.isInTouchMode() : false);
	}
}
