/*
 * Forwards the selected grid position to the section's MovieGridAdapter when one is set.
 */
package com.ixmefen.tv.channel;

import android.view.View;
import android.widget.AdapterView;

import com.ixmefen.tv.adapter.MovieGridAdapter;

/**
 * 看过页列表选中项改变的监听器。
 */
class HistorySelectListener implements AdapterView.OnItemSelectedListener {
	final HistorySectionHolder owner;
	HistorySelectListener(HistorySectionHolder owner) {
		this.owner = owner;
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (owner.gridView.getAdapter() != null) {
			((MovieGridAdapter) owner.gridView.getAdapter()).setSelectedPosition(position);
		}
	}

	/**
	 * A cleared selection leaves the adapter's last position as it was.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
