/*
 * Moves the player's episode selection back by one while the control panel is visible. It then
 * refreshes the marker and the list selection, and logs the selected episode's URI.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.util.AnalyticsTracker;

class PrevEpisodeListener implements View.OnClickListener {
    final XunLeiPlayAct activity;

    PrevEpisodeListener(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (activity.controlPanel.getVisibility() == View.VISIBLE){
            activity.currentIndex --;
            // The index stops at 0, so a press on the first episode keeps it selected.
            if (activity.currentIndex < 0)
                activity.currentIndex = 0;
            if (activity.adapter != null)
                activity.adapter.notifyDataSetChanged();
            if (activity.episodeListView != null)
                activity.episodeListView.setSelection(activity.currentIndex);
            AnalyticsTracker.getInstance().track(1, activity.getClass().getName(),
                    "云播 播放页 上一集按钮被点击" + " url：" + activity.videoList.get(activity.currentIndex).getUri(), v.isInTouchMode());
        }
    }
}
