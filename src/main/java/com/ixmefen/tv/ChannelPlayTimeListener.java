/*
 * Shows a clock on the play screen. Each notify formats the given millisecond time as HH:mm:ss in
 * the device's default time zone and makes timeText visible, and notify-over hides it again. Both
 * calls do nothing while timeText is null.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.util.HourlyListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间信息结果回调通知处理
 * 
 */
class ChannelPlayTimeListener implements HourlyListener {
	
	final IxmeFenChannelPlayAct activity;
	
	ChannelPlayTimeListener(IxmeFenChannelPlayAct activity){
		this.activity = activity;
	}

	public void onNotifyOver() {
		if (activity.timeText != null && activity.timeText.getVisibility() != View.GONE) {
			activity.timeText.setVisibility(View.GONE);
		}
	}

	public void onNotify(long currentTime) {
		if (activity.timeText != null) {
			Date date = new Date(currentTime);
			SimpleDateFormat simpleFormat = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
			activity.timeText.setText(simpleFormat.format(date));
			activity.timeText.setVisibility(View.VISIBLE);
		}
	}

}
