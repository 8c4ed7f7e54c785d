/*
 * Starts playback of a card from the long-press dialog by passing the id, title and a VideoInfo
 * history entry to the web player screen. An entry already stored in HistoryDao is reused;
 * otherwise a new one is built from the card's fields.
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

class PlayClickListener implements View.OnClickListener {

	final ChannelItemLongClickListener owner;
	private final VideoBase item;
	private final Context context;

	PlayClickListener(ChannelItemLongClickListener owner, VideoBase item, Context context) {
		this.owner = owner;
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		VideoInfo bean = new HistoryDao().getById(item.getId());
		if (bean == null) {
			bean = new VideoInfo();
			// Fields are taken from the VideoBase getters exactly as paired here. getName also
			// supplies the title extra below.
			bean.setId(item.getId());
			bean.setVideoName(item.getName());
			bean.setVideoImage(item.getImageUrl());
			bean.setRating(item.getPosterUrl());
		}
		// Unlike the grid click path, no NEW_TASK flag is set; the context here is the activity
		// passed in by the long-click listener.
		Intent intent = new Intent(context, IxmeFenPlayWebAct.class);
		intent.putExtra("id", item.getId());
		intent.putExtra("title", item.getName());
		intent.putExtra("history_bean", bean);
		context.startActivity(intent);
		AnalyticsTracker.getInstance().track(1, this.owner.holder.presenter.getClass().getName(), "\u63a8\u8350\u4f4d\u88ab\u76f4\u63a5\u64ad\u653e ID\uff1a" + item.getId(), v.isInTouchMode());
	}
}
