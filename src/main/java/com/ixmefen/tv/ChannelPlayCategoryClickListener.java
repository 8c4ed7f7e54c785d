/*
 * Handles clicks in the channel category list. Clicking the channel already selected resumes
 * playback and hides the panel. Clicking another channel stores its index and name, then requests
 * its data, shows a three-second entering hint, resets play state and hides the panel.
 */
package com.ixmefen.tv;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.ixmefen.tv.model.NamePair;

/**
 * 分类列表列表项的点击事件处理
 * 
 */
class ChannelPlayCategoryClickListener implements AdapterView.OnItemClickListener {

	final IxmeFenChannelPlayAct activity;

	ChannelPlayCategoryClickListener(IxmeFenChannelPlayAct activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long index) {
		if (activity.channelIndex == position) {
			activity.resumePlayback(false);
			if (activity.channelPanel.getVisibility() != View.GONE) {
				// The exit animation is attached only while paused; otherwise the panel disappears
				// without one.
				if (activity.paused) {
					activity.channelPanel.setAnimation(AnimationUtils.loadAnimation(activity.context,
							2130968583));
				}
				activity.channelPanel.setVisibility(View.GONE);
			}
		} else {
			activity.channelIndex = position;
			// The new channel's entry list is played from its first entry.
			activity.videoIndex = 0;
			// position indexes channelPairs directly, so the adapter must list channels in the
			// same order.
			NamePair pair = (NamePair) activity.channelPairs.get(position);
			activity.channelName = pair.getName();
			activity.requestFirstData();
			activity.showHint(5,
					"正在进入 " + activity.channelName + " 频道", 3 * 1000);
			activity.resetPlayState();

			activity.channelPanel.setVisibility(View.GONE);
		}

	}

}
