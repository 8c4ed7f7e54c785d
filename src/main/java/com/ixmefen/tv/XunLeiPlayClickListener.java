/*
 * Play and pause toggle. When paused, a click resumes playback; otherwise it pauses and restarts
 * the control hide timer. Every click is recorded.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.util.AnalyticsTracker;

class XunLeiPlayClickListener implements View.OnClickListener {
    final XunLeiPlayAct activity;

    XunLeiPlayClickListener(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (activity.isPaused) {
            activity.resumePlayback(false);
        } else {
            activity.pausePlayback();
            activity.resetHideTimer();
        }
        AnalyticsTracker.getInstance().track(1, activity.getClass().getName(), "云播 播放页 播放按钮被点击", v.isInTouchMode());
    }
}
