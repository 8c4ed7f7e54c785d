/*
 * Starts playback of a favorite from the long-press dialog: it passes the id, title and a history
 * record to IxmeFenPlayWebAct, then calls EntryUpdateChecker.updateEntry and logs the play.
 */
package com.ixmefen.tv.channel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixmefen.tv.IxmeFenPlayWebAct;
import com.ixmefen.tv.database.HistoryDao;
import com.ixmefen.tv.config.EntryUpdateChecker;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.model.VideoInfo;
import com.ixmefen.tv.util.AnalyticsTracker;

class FavoritePlayClickListener implements View.OnClickListener {
	final FavoriteLongClickListener owner;
	private final VideoBase item;
	private final Context context;

	FavoritePlayClickListener(FavoriteLongClickListener owner, VideoBase item, Context context) {
		this.owner = owner;
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		HistoryDao dao = new HistoryDao();
		VideoInfo bean = dao.getById(item.getId());
		// With no history record for this id, one is built from the favorite; posterUrl goes into
		// rating and sourceType into quality, the pairing HistoryFragment.loadHistory reverses.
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
		// Started through the FavoriteFragment reached by owner.owner rather than through the
		// stored Activity context.
		owner.owner.startActivity(intent);
		EntryUpdateChecker.getInstance().updateEntry(item.getId());
		AnalyticsTracker.getInstance().track(
		        1,
		        owner.owner.getClass().getName(),
		        "收藏项被直接播放 ID：" + item.getId(),
		        v.isInTouchMode());
	}

}
