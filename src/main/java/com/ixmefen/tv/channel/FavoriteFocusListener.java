/*
 * Forwards grid focus changes to the fragment's optional outside listener, then tells the adapter
 * to mark focus at the selected position or to drop the mark.
 */
package com.ixmefen.tv.channel;

import android.view.View;

/**
 * 收藏列表焦点变化监听器。<br>
 * 处理选中项的当前状态。
 */
class FavoriteFocusListener implements View.OnFocusChangeListener {
	final FavoriteFragment owner;
	FavoriteFocusListener(FavoriteFragment owner) {
		this.owner = owner;
	}
	/**
	 * 焦点变化后的处理。
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The outside listener runs first, before the adapter is updated.
		if (owner.focusListener != null) {
			owner.focusListener.onFocusChange(v, hasFocus);
		}
		
		if (hasFocus) {
			if (owner.adapter != null) {
				owner.adapter.focusPosition(owner.gridView.getSelectedItemPosition());
			}
		} else {
			if (owner.adapter != null) {
				owner.adapter.deactivate();
			}
		}
	}
}
