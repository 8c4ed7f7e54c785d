/*
 * Remembers in the fragment the last grid to gain focus and shows or clears the focus mark in that
 * section's adapter.
 */
package com.ixmefen.tv.channel;

import android.view.View;

import com.ixmefen.tv.adapter.MovieGridAdapter;

/**
 * 看过页焦点变化监听器。<br>
 * 记录有焦点的视图，并通知适配器焦点状态。
 */
class HistoryFocusListener implements View.OnFocusChangeListener {
	final HistorySectionHolder owner;
	HistoryFocusListener(HistorySectionHolder owner) {
		this.owner = owner;
	}
	/**
	 * 响应焦点改变。
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only gains are recorded, so after focus leaves, focusedView still names the last focused
		// grid for focusFirstItem to restore.
		if (hasFocus) {
			// 焦点改变，记录有焦点的子项
			owner.owner.focusedView = v;
		}
		
		if (owner.gridView.getAdapter() != null) {
			MovieGridAdapter adapter = (MovieGridAdapter) owner.gridView.getAdapter();
			if (hasFocus) {
				adapter.focusPosition(owner.gridView.getSelectedItemPosition());
			} else {
				adapter.deactivate();
			}
		}
	}
}
