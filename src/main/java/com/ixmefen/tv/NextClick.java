/*
 * Moves the channel play activity to the next episode on click, clamping at the last one, then
 * syncs the episode adapter and list selection, calls selectEpisode and logs the new episode's
 * URI.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.util.AnalyticsTracker;

/**
 * 下一集按钮的点击处理类
 */
class NextClick implements View.OnClickListener {
	final IxmeFenChannelPlayAct activity;

    NextClick(IxmeFenChannelPlayAct activity) {
        this.activity = activity;
    }

	@Override	
	public void onClick(View v){
		// Acts only while the episode panel is closed: the buttons sit in the control bar, which
		// the open panel hides.
		if(activity.episodePanel.getVisibility() == 0)
			return;
		IxmeFenChannelPlayAct activity1 = activity;
		activity1.episodeIndex+=1;
		// Example: with 5 episodes at index 4, the increment gives 5, which is reset to 4, so the
		// last episode is selected again.
		if(activity.episodeIndex >= activity.episodes.size())
			activity.episodeIndex = activity.episodes.size() - 1;
		if(activity.episodeAdapter != null)
			activity.episodeAdapter.notifyDataSetChanged();
		if(activity.episodeListView != null)
			activity.episodeListView.setSelection(activity.episodeIndex);
		activity.selectEpisode(activity.episodeIndex);
		AnalyticsTracker.getInstance().track(1, activity.getClass().getName(), "播放页 下一集按钮被点击 url："+((Episode)activity.episodes.get(activity.episodeIndex)).getUri(), v.isInTouchMode());
	}
}
