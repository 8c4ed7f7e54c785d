/*
 * Reruns the search with the current keyword when the picked position differs from the last one,
 * or when the request total is still -1. The dialog is always cancelled and the click is tracked.
 */
package com.ixmefen.tv;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ixmefen.tv.util.AnalyticsTracker;

/**
 * 处理搜索筛选对话框中列表项被点击时的行为。
 * 
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchAct activity;

	private final AlertDialog dialog; // 筛选对话框

	SearchItemClickListener(SearchAct activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		String key = null;
		if (activity.keyHandler != null) {
			key = activity.keyHandler.getKeyword();
		}

		// A missing or empty keyword skips the search, but the dialog still closes and the event
		// is still tracked.
		if (key != null && !key.equals("")) {
			if (position != activity.selectedPosition || activity.searchRequest.getTotal() == -1) {
				activity.selectedPosition = position;
				activity.search(key);
			}
		}
		dialog.cancel();
		// 统计数据
		AnalyticsTracker.getInstance().track(
				1, activity.getClass().getName(), "搜索的筛选界面");
	}
}
