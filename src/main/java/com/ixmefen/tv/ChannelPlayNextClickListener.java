/*
 * Moves to the next video on click. If no list is loading and another video follows videoIndex, it
 * steps forward, restarts at position 0, loads and resumes it. With 5 videos and videoIndex 4, 5 >
 * 5 fails, so the activity toasts and finishes. While a list is loading it only shows a hint, and
 * every click is logged.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.ToastUtil;

class ChannelPlayNextClickListener implements View.OnClickListener {

	final IxmeFenChannelPlayAct activity;

	ChannelPlayNextClickListener(IxmeFenChannelPlayAct activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!activity.videoListLoading) {
			// 不在加载节目
			if (activity.videos.size() > (activity.videoIndex + 1)) {
				// 列表还没有跑完
				activity.videoIndex++;
				activity.resumePosition = 0;
				activity.loadCurrentVideo();
				activity.resumePlayback(true);
				activity.showHint(5,
						"节目加载中……", 3 * 1000);
			} else {
				// 列表已经跑完了
				ToastUtil.show(activity.context, "专属频道体验结束，欢迎下次再来");
				activity.finish();
			}
		} else {
			activity.showHint(5,
					"已经在加载下一个节目……", 3 * 1000);
		}
		AnalyticsTracker.getInstance().track(1,
				activity.getClass().getName(),
				"顶部(底部) 播放next entry提示，跳过(播放) 按钮被点击",
				v != null ? v.isInTouchMode() : false);
	}
}
