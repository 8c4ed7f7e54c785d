package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.util.AnalyticsTracker;

/**
 * 上一集按钮的点击处理类
 */
class PrevClick implements View.OnClickListener {
	final IxmeFenChannelPlayAct activity;

    PrevClick(IxmeFenChannelPlayAct activity) {
        this.activity = activity;
    }

	@Override	
	public void onClick(View v){
		// Acts only while the episode panel is closed: the buttons sit in the control bar, which
		// the open panel hides.
		if(activity.episodePanel.getVisibility() == 0)
			return;
		IxmeFenChannelPlayAct activity1 = activity;
		activity1.episodeIndex-=1;
		// Clamped at 0, so on the first episode the click reselects that same episode through
		// selectEpisode.
		if(activity.episodeIndex < 0)
			activity.episodeIndex = 0;
		if(activity.episodeAdapter != null)
			activity.episodeAdapter.notifyDataSetChanged();
		if(activity.episodeListView != null)
			activity.episodeListView.setSelection(activity.episodeIndex);
		activity.selectEpisode(activity.episodeIndex);
		AnalyticsTracker.getInstance().track(1, activity.getClass().getName(), "dianlv live播放页 上一集按钮被点击 url："+((Episode)activity.episodes.get(activity.episodeIndex)).getUri(), v.isInTouchMode());
	}
}
