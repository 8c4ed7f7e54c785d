/*
 * Handles the "删除" button of the history long-press dialog: it deletes the record by id and toasts
 * the outcome. On success it rebuilds every history section, and both outcomes are logged.
 */
package com.ixmefen.tv.channel;

import android.content.Context;
import android.view.View;

import com.ixmefen.tv.database.HistoryDao;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.ToastUtil;

class HistoryDeleteClickListener implements View.OnClickListener {
	final HistoryLongClickListener owner;
	private final VideoBase item;
	private final Context context;

	HistoryDeleteClickListener(HistoryLongClickListener owner,
			VideoBase item, Context context) {
		this.owner = owner;
		this.item = item;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		HistoryDao dao = new HistoryDao();
		if (dao.deleteById(item.getId())) {
			ToastUtil.show(context, "删除成功");
			// owner.owner.owner walks long-click listener, section holder, fragment;
			// refreshSections reloads all history, so a section left empty is dropped.
			owner.owner.owner.refreshSections();
			AnalyticsTracker.getInstance().track(
					1,
					owner.owner.owner.getClass().getName(),
					"历史页数据被删除 ID："
							+ item.getId()
							+ " 删除成功", v.isInTouchMode());
		} else {
			ToastUtil.show(context, "删除失败");
			AnalyticsTracker.getInstance().track(
					1,
					owner.owner.owner.getClass().getName(),
					"历史页数据被删除 ID："
							+ item.getId()
							+ " 删除失败", v.isInTouchMode());
		}
	}
}
