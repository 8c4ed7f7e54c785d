/*
 * Runs when the favourite button of the long-press dialog is pressed. It changes CollectionDb,
 * shows a toast with the outcome and records an analytics event tagged with the owning fragment's
 * class name. Each of the four outcomes (removed, remove failed, added, add failed) ends in its
 * own branch with its own toast and track call.
 */
package com.ixmefen.tv.channel;

import android.content.Context;
import android.view.View;

import com.ixmefen.tv.database.CollectionDb;
import com.ixmefen.tv.model.CollectionItem;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.ToastUtil;

/**
 * Toggles the favourite from the snapshot taken when the dialog opened: it deletes the id, or
 * inserts a new CollectionItem.
 */
class FavoriteClickListener implements View.OnClickListener {

	final ChannelItemLongClickListener owner;
	private final boolean isFavorite;
	private final VideoBase item;
	private final Context context;

	FavoriteClickListener(ChannelItemLongClickListener owner, boolean isFavorite, VideoBase item, Context context) {
		this.owner = owner;
		this.isFavorite = isFavorite;
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (this.isFavorite) {
			// The boolean from deleteEntry picks the toast and event text. Success returns early,
			// so the failure path below runs only when the delete reports false.
			if (new CollectionDb().deleteEntry(this.item.getId())) {
				ToastUtil.show(this.context, "\u53d6\u6d88\u6210\u529f");
				AnalyticsTracker.getInstance().track(1, this.owner.holder.presenter.getClass().getName(), "\u63a8\u8350\u4f4d\u88ab\u53d6\u6d88\u6536\u85cf ID\uff1a" + this.item.getId() + " \u53d6\u6d88\u6210\u529f", v.isInTouchMode());
				return;
			}
			ToastUtil.show(this.context, "\u53d6\u6d88\u5931\u8d25");
			AnalyticsTracker.getInstance().track(1, this.owner.holder.presenter.getClass().getName(), "\u63a8\u8350\u4f4d\u88ab\u53d6\u6d88\u6536\u85cf ID\uff1a" + this.item.getId() + " \u53d6\u6d88\u5931\u8d25", v.isInTouchMode());
			return;
		}
		CollectionItem bean = new CollectionItem();
		bean.copyFrom(this.item);
		// copyFrom runs first, so the index and timestamp set after it cannot be overwritten by
		// the copy.
		bean.setIndex(0);
		bean.setTimestamp(System.currentTimeMillis());
		// The result of insertItem picks the success or failure toast. The item id appears in both
		// event texts.
		if (new CollectionDb().insertItem(bean)) {
			ToastUtil.show(this.context, "\u6536\u85cf\u6210\u529f");
			AnalyticsTracker.getInstance().track(1, this.owner.holder.presenter.getClass().getName(), "\u63a8\u8350\u4f4d\u88ab\u6536\u85cf ID\uff1a" + this.item.getId() + " \u6536\u85cf\u6210\u529f", v.isInTouchMode());
			return;
		}
		ToastUtil.show(this.context, "\u6536\u85cf\u5931\u8d25");
		AnalyticsTracker.getInstance().track(1, this.owner.holder.presenter.getClass().getName(), "\u63a8\u8350\u4f4d\u88ab\u6536\u85cf ID\uff1a" + this.item.getId() + " \u6536\u85cf\u5931\u8d25", v.isInTouchMode());
	}
}
