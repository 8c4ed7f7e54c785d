/*
 * Starts playback of a history item from the long-press dialog, passing its id, title and stored
 * history record to IxmeFenPlayWebAct and logging the play.
 */
package com.ixmefen.tv.channel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixmefen.tv.IxmeFenPlayWebAct;
import com.ixmefen.tv.database.HistoryDao;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.model.VideoInfo;
import com.ixmefen.tv.util.AnalyticsTracker;

class HistoryPlayClickListener implements View.OnClickListener {
	final HistoryLongClickListener owner;
	private final VideoBase item;
	private final Context context;

	HistoryPlayClickListener(HistoryLongClickListener owner, VideoBase item,
			Context context) {
		this.owner = owner;
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		HistoryDao dao = new HistoryDao();
		VideoInfo bean = dao.getById(item.getId());
		// When HistoryDao has no record for the id, one is rebuilt from the VideoBase, posterUrl
		// into rating and sourceType into quality, reversing HistoryFragment.loadHistory's copy.
		if (bean == null) {
			bean = new VideoInfo();
			bean.setId(item.getId());
			bean.setVideoName(item.getName());
			bean.setVideoImage(item.getImageUrl());
			bean.setRating(item.getPosterUrl());
			bean.setQuality(item.getSourceType());
		}
		Intent intent = new Intent(context, IxmeFenPlayWebAct.class);
		intent.putExtra("id", item.getId());
		intent.putExtra("title", item.getName());
		intent.putExtra("history_bean", bean);
		// owner.owner.owner is the HistoryFragment, which starts the activity.
		owner.owner.owner.startActivity(intent);
		AnalyticsTracker.getInstance().track(
		        1,
		        owner.owner.owner.getClass().getName(),
		        "历史页数据被直接播放 ID：" + item.getId(),
		        v.isInTouchMode());
	}
}
