/*
 * Keeps the cursor column when focus moves from one recommendation grid to another inside a
 * RecommendFragment. When a grid loses focus, its selected position and adapter are saved in the
 * fragment's loadingIndex and adapter fields, and its adapter is deactivated. When a different
 * grid gains focus, the saved column is moved to that grid's top row, or to its last full row if
 * the saved position was in the top row. The adapter is then told which position holds focus.
 */
package com.ixmefen.tv.channel;

import android.util.Log;
import android.view.View;

import com.ixmefen.tv.adapter.MovieGridAdapter;

class ChannelFocusListener implements View.OnFocusChangeListener {

	final ChannelHolder holder;

	ChannelFocusListener(ChannelHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (holder.gridView.getAdapter() != null) {
			MovieGridAdapter adapter = (MovieGridAdapter) holder.gridView.getAdapter();
			if (hasFocus) {
				int count = adapter.getCount();
				int numRow = count / 5;
				Log.i("fortest::onFocusChange", "count = " + count + "; numRow = " + numRow);
				// entering from another grid: keep the column of the position that last lost focus
				if (this.holder.presenter.adapter != adapter && this.holder.presenter.loadingIndex >= 0 && count > 0) {
					int posi = 0;
					// Example: loadingIndex 7 gives column 2, and since 7 >= 5 the target is 2 on
					// the top row. loadingIndex 3 with count 12 gives numRow 2, so the target is
					// (2-1)*5 + 3 = 8. With count 4, numRow is 0 and the target stays 3.
					int row = this.holder.presenter.loadingIndex % 5;
					if (this.holder.presenter.loadingIndex >= 5) {
						posi = row;
					} else if (numRow > 0) {
						posi = (numRow - 1) * 5 + row;
					} else {
						posi = row;
					}
					this.holder.gridView.setSelectedItemPosition(posi);
					Log.i("fortest::onFocusChange", "posi = " + posi + "; count = " + count + "; row = " + row + "; lostFocusePosition = " + this.holder.presenter.loadingIndex);
				}
				adapter.focusPosition(this.holder.gridView.getSelectedItemPosition());
			} else {
				// Saved before the adapter reference so the next grid to gain focus can compare
				// adapters and reuse this position.
				this.holder.presenter.loadingIndex = this.holder.gridView.getSelectedItemPosition();
				adapter.deactivate();
				this.holder.presenter.adapter = adapter;
			}
		}
	}
}
