/*
 * Handles the "取消收藏" button of the favorite long-press dialog: it deletes the favorite by id
 * through CollectionDb and shows a toast with the outcome. On success it refreshes the fragment
 * and re-initializes EntryUpdateChecker. Both outcomes are sent to AnalyticsTracker.
 */
package com.ixmefen.tv.channel;

import android.content.Context;
import android.view.View;

import com.ixmefen.tv.database.CollectionDb;
import com.ixmefen.tv.config.EntryUpdateChecker;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.ToastUtil;

class FavoriteCancelClickListener implements View.OnClickListener {
	/**
	 * The long-click listener that opened the dialog; its own owner field reaches the
	 * FavoriteFragment that gets refreshed.
	 */
	final FavoriteLongClickListener owner;
	private final VideoBase item;
	private final Context context;

	FavoriteCancelClickListener(FavoriteLongClickListener owner, VideoBase item, Context context) {
		this.owner = owner;
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		CollectionDb dao = new CollectionDb();
		if (dao.deleteEntry(item.getId())) {
			ToastUtil.show(context, "取消成功");
			// Reloads the grid and the count, so the removed item is gone before the checker is
			// re-initialized.
			owner.owner.refresh();
			EntryUpdateChecker.getInstance().initialize();
			AnalyticsTracker.getInstance().track(
					1,
					owner.owner.getClass().getName(),
					"收藏项被取消收藏 ID："
							+ item.getId() + " 取消成功",
					v.isInTouchMode());
		} else {
			ToastUtil.show(context, "取消失败");
			AnalyticsTracker.getInstance().track(
					1,
					owner.owner.getClass().getName(),
					"收藏项被取消收藏 ID："
							+ item.getId() + " 取消失败",
					v.isInTouchMode());
		}
	}

}
