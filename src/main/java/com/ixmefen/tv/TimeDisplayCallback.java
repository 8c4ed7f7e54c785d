/*
 * Shows the current time on the player's top label each time it is notified, and hides the label
 * when notifications end.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.util.HourlyListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class TimeDisplayCallback implements HourlyListener {
    final XunLeiPlayAct activity;

    TimeDisplayCallback(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public void onNotifyOver() {
        if (null != activity.topLabel && activity.topLabel.getVisibility() != View.GONE){
            activity.topLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNotify(long curTimeStamp) {
        if (null != activity.topLabel){
            Date date = new Date(curTimeStamp);
            // The pattern is 24-hour, so a stamp at 1:05:09 pm local time shows as 13:05:09. A new
            // formatter is built on each call.
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
            activity.topLabel.setText(formatter.format(date));
            activity.topLabel.setVisibility(View.VISIBLE);
        }
    }
}
