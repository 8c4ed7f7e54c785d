/*
 * On long press of a history item, opens a two-button dialog whose play and delete buttons are
 * HistoryPlayClickListener and HistoryDeleteClickListener, built with this listener as owner, and
 * logs the press.
 */
package com.ixmefen.tv.channel;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.ixmefen.tv.adapter.MovieGridAdapter;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.view.TwoButtonDialog;

class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {
	final HistorySectionHolder owner;
	HistoryLongClickListener(HistorySectionHolder owner) {
		this.owner = owner;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
		Activity act = owner.owner.getActivity();
		// Without an Activity there is no dialog, and false leaves the press unhandled.
		if (act != null) {
			if (owner.gridView.getAdapter() != null) {
				final VideoBase item = (VideoBase) ((MovieGridAdapter) owner.gridView.getAdapter()).getItems().get(position);
				new TwoButtonDialog(act).setFirstButton("直接播放", 0,
						new HistoryPlayClickListener(this, item, act)).setSecondButton("删除", 0,
						new HistoryDeleteClickListener(this, item, act)).show();
				AnalyticsTracker.getInstance().track(
						1,
						owner.owner.getClass().getName(),
						"历史页数据被长按 ID："
								+ item.getId(),
						view == null ? false : view.isInTouchMode());
			}
			// True is returned whenever the Activity exists, even if the grid has no adapter and
			// no dialog was shown.
			return true;
		}
		return false;
	}
}
