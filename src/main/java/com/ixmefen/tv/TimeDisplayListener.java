/*
 * Drives the play activity's clock view from HourlyListener notifications. Each onNotify shows the
 * given time as HH:mm:ss and makes the view visible, and onNotifyOver hides it again.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.util.HourlyListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class TimeDisplayListener implements HourlyListener {
    TimeDisplayListener(IxmeFenPlayAct g) {
        activity = g;
    }

    @Override
    public void onNotifyOver() {
        // Both callbacks skip their work when the activity has no clock view.
        if (activity.clockView != null) {
            if (activity.clockView.getVisibility() != View.GONE) {
                activity.clockView
                    .setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onNotify(long time) {
        if (activity.clockView != null) {
            // The time is read as epoch milliseconds and formatted in the default time zone; 0
            // shows 08:00:00 in a UTC+8 zone.
            Date orderTime = new Date(time);
            SimpleDateFormat dirSDF = new SimpleDateFormat(
                "HH:mm:ss", Locale.CHINA);
            activity.clockView.setText(dirSDF
                .format(orderTime));
            activity.clockView
                .setVisibility(View.VISIBLE);
        }
    }

    final IxmeFenPlayAct activity;

}
