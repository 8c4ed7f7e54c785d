/*
 * Steps back to the previous episode when clicked while the control panel is visible, in the same
 * sequence as NextEpisodeClickListener2. The shared currentIndex changes and the episode list is
 * refreshed and reselected. The activity is notified, the play URL loads from position 0, the
 * controls are scheduled to hide and the new episode's URI is logged.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.util.AnalyticsTracker;

class PrevEpisodeClickListener implements
    android.view.View.OnClickListener {

    /**
     * Acts only while the control panel is visible.
     */
    public void onClick(View v) {
        if (activity.controlPanel.getVisibility() == View.VISIBLE) {
            activity.currentIndex--;
            // On the first episode the index stays 0, so the first episode reloads.
            if (activity.currentIndex < 0) {
                activity.currentIndex = 0;
            }
            if (activity.episodeAdapter != null) {
                activity.episodeAdapter.notifyDataSetChanged();
            }
            if (activity.episodeList != null) {
                activity.episodeList.setSelection(activity.currentIndex);
            }
            activity.onEpisodeChanged();
            activity.loadPlayUrl(
                (Episode) activity.episodes.get(activity.currentIndex),
                0
            );
            activity.scheduleHideControls();
            AnalyticsTracker.getInstance().track(
                1,
                activity.getClass().getName(),
                "播放页 上一集按钮被点击 url："
                    + ((Episode)activity.episodes.get(activity.currentIndex)).getUri(),
                v.isInTouchMode()
            );
        }
    }

    PrevEpisodeClickListener(IxmeFenPlayAct g) {
        activity = g;
    }

    final IxmeFenPlayAct activity;

}
