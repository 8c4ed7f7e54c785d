/*
 * Advances to the next episode when clicked while the control panel is visible. It bumps the
 * activity's shared currentIndex and clamps it to the last episode. It then refreshes and
 * reselects the episode list, notifies the activity and loads the play URL from position 0.
 * Finally it schedules the controls to hide and logs an analytics event.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.util.AnalyticsTracker;

class NextEpisodeClickListener2 implements
    android.view.View.OnClickListener {

    /**
     * Acts only while the control panel is visible.
     */
    public void onClick(View v) {
        if (activity.controlPanel.getVisibility() == View.VISIBLE) {
            activity.currentIndex++;
            // On the last episode the index is clamped back, so the same episode reloads; with 10
            // episodes, 10 becomes 9.
            if (activity.currentIndex >= activity.episodes.size())  {
                activity.currentIndex = activity.episodes.size() - 1;
            }
            if (activity.episodeAdapter != null) {
                activity.episodeAdapter.notifyDataSetChanged();
            }
            if (activity.episodeList != null) {
                activity.episodeList.setSelection(activity.currentIndex);
            }
            activity.onEpisodeChanged();
            activity.loadPlayUrl(
                (Episode)activity.episodes.get(activity.currentIndex),
                0
            );
            activity.scheduleHideControls();
            AnalyticsTracker.getInstance().track(
                1,
                activity.getClass().getName(),
                "播放页 下一集按钮被点击 url："
                    +((Episode)activity.episodes.get(activity.currentIndex)).getUri(),
                v.isInTouchMode()
            );
        }

    }

    NextEpisodeClickListener2(IxmeFenPlayAct g) {
        activity = g;
    }

    final IxmeFenPlayAct activity;

}
