/*
 * Forwards a clicked view's id to the owning layout's ClickCallback with an empty message.
 * Negative ids, such as an unset id of -1, are skipped.
 */
package com.ixmefen.tv.js;

import android.view.View;

class LayoutClickListener implements View.OnClickListener {
	
	final JSLinearLayout layout;

	LayoutClickListener(JSLinearLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		if (tag >= 0 && layout.clickCallback != null) {
			layout.clickCallback.onTagClick(tag, "");
		}
	}

}
