/*
 * Moves the player's episode selection forward by one while the control panel is visible. It then
 * refreshes the adapter's marker and the list selection, and logs the new episode's URI.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.util.AnalyticsTracker;

class NextEpisodeListener implements View.OnClickListener {
    final XunLeiPlayAct activity;

    NextEpisodeListener(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (activity.controlPanel.getVisibility() == View.VISIBLE){
            activity.currentIndex ++;
            // The index stops at the last episode: with 5 episodes, index 4 becomes 5 and is set
            // back to 4.
            if (activity.currentIndex >= activity.videoList.size())
                activity.currentIndex = activity.videoList.size() - 1;
            if (activity.adapter != null)
                activity.adapter.notifyDataSetChanged();
            if (activity.episodeListView != null)
                activity.episodeListView.setSelection(activity.currentIndex);
            AnalyticsTracker.getInstance().track(1, activity.getClass().getName(),
                    "云播 播放页 下一集按钮被点击" + " url：" + activity.videoList.get(activity.currentIndex).getUri(), v.isInTouchMode());
        }
    }
}
