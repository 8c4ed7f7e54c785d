/*
 * Handles a tap in the play screen's episode list. Tapping the episode that is already playing
 * resumes it and hides a seek bar that is not gone. Tapping any other episode only records the
 * tapped episode's address.
 */
package com.ixmefen.tv;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.util.AnalyticsTracker;

class XunLeiEpisodeClickListener implements AdapterView.OnItemClickListener {
    final XunLeiPlayAct activity;

    XunLeiEpisodeClickListener(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (activity.currentIndex == position) {
            activity.resumePlayback(false);
            // 8 is View.GONE; the slide animation is attached only while playback is paused.
            if (activity.seekBarLayout.getVisibility() != 8) {
                if (activity.isPaused) {
                    activity.seekBarLayout.setAnimation(AnimationUtils.loadAnimation(activity.context, R.anim.anim_from_top));
                }
                activity.seekBarLayout.setVisibility(8);
            }
            return;
        }
        // position indexes videoList directly, so the list must be in the same order as the
        // adapter's rows.
        AnalyticsTracker.getInstance().track(1, activity.getClass().getName(), "云播 播放页 播放列表被点击 url：" + ((Episode) activity.videoList.get(position)).getUri(), view.isInTouchMode());
    }
}
