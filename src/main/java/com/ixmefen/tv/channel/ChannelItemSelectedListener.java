/*
 * Copies the grid's selected position into its MovieGridAdapter so the adapter knows which card is
 * selected. When nothing is selected, nothing changes.
 */
package com.ixmefen.tv.channel;

import android.view.View;
import android.widget.AdapterView;

import com.ixmefen.tv.adapter.MovieGridAdapter;

class ChannelItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final ChannelHolder holder;

	ChannelItemSelectedListener(ChannelHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		if (this.holder.gridView.getAdapter() != null) {
			((MovieGridAdapter) this.holder.gridView.getAdapter()).setSelectedPosition(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}
}
