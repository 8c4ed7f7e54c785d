/*
 * Tells the CollectionGridAdapter which grid position is selected, once the adapter exists.
 */
package com.ixmefen.tv.channel;

import android.view.View;
import android.widget.AdapterView;

/**
 * 收藏列表选中项变化监听器。
 */
class FavoriteSelectListener implements AdapterView.OnItemSelectedListener {
	final FavoriteFragment owner;
	FavoriteSelectListener(FavoriteFragment owner) {
		this.owner = owner;
	}
	/**
	 * 将当前选中项通知给适配器。
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (owner.adapter != null) {
			owner.adapter.setSelectedPosition(position);
		}
	}

	/**
	 * A cleared selection leaves the adapter's last position as it was.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
