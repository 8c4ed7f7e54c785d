/*
 * Handles the Play button on the bottom episode prompt. It starts the episode held in the
 * activity's pending slot, then records the click.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.util.AnalyticsTracker;

class EntryPlayClickListener implements View.OnClickListener {
    final VeryCDREntryPlayAct activity;

    EntryPlayClickListener(VeryCDREntryPlayAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // Reads the pending slot as it stands; EntryCancelClickListener sets it to null.
        activity.startPlayWebActivity2(activity.pendingEpisode, 0);
        AnalyticsTracker.getInstance().track(0, activity.getClass().getName(), "播放器底部提示框显示 播放按钮 点击事件", v == null ? false : v.isInTouchMode());
    }
}
