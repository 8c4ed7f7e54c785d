package com.ixmefen.tv;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.util.AnalyticsTracker;

/**
 * 播放列表列表项的点击事件处理
 * 
 */
class ChannelPlayLiveListClickListener implements AdapterView.OnItemClickListener {

	final IxmeFenChannelPlayAct activity;

	ChannelPlayLiveListClickListener(IxmeFenChannelPlayAct activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Clicking the episode already playing only closes the list.
		if (activity.episodeIndex == position) {
			activity.resumePlayback(false);
			if (activity.episodePanel.getVisibility() != View.GONE) {
				// The slide-out animation is attached only while paused is set;
				// otherwise the list just disappears.
				if (activity.paused) {
					activity.episodePanel.setAnimation(AnimationUtils.loadAnimation(activity.context,
							R.anim.alpha_slide_out_left));
				}
				activity.episodePanel.setVisibility(View.GONE);
			}
		} else {
			activity.playEpisode(position);
			// The log reads the clicked entry from episodes, so position must index that list.
			AnalyticsTracker.getInstance().track(1,
					activity.getClass().getName(),
					"dianlv Live播放页 播放列表被点击 url："
							+ ((Episode) activity.episodes.get(position)).getUri(),
					v.isInTouchMode());
		}

	}

}
