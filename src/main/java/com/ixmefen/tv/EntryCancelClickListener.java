/*
 * Handles the Cancel button on the bottom episode prompt. It hides the prompt, clears the queued
 * episode so that nothing starts, and records the click.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.util.AnalyticsTracker;

class EntryCancelClickListener implements View.OnClickListener {
    final VeryCDREntryPlayAct activity;

    EntryCancelClickListener(VeryCDREntryPlayAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.showEpisodeTipsBottom(null, false);
        // Clearing this slot means a later Play click from EntryPlayClickListener has no episode
        // to start.
        activity.pendingEpisode = null;
        AnalyticsTracker.getInstance().track(0, activity.getClass().getName(), "播放器底部提示框显示 取消按钮 点击事件", v == null ? false : v.isInTouchMode());
    }
}
