/*
 * Opens the details view on click, then logs the click with the analytics tracker, reporting touch
 * mode as false when the view is null.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.util.AnalyticsTracker;

class ChannelPlayDetailClickListener implements View.OnClickListener {

	final IxmeFenChannelPlayAct activity;

	ChannelPlayDetailClickListener(IxmeFenChannelPlayAct activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.openDetails();
		
		AnalyticsTracker.getInstance().track(1, activity.getClass().getName(),"顶部提示，详情 按钮被点击",v == null?false:v.isInTouchMode());
	}
}
