/*
 * Forwards a tab click, with the tab's fixed position, to the ImageGridLayout's actionListener.
 * Nothing happens while that listener is null.
 */
package com.ixmefen.tv.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	private final int position;
	final ImageGridLayout owner;

	TabClickListener(ImageGridLayout owner, int ip) {
		this.owner = owner;
		this.position = ip;
	}

	@Override
	public void onClick(View v) {
		if (this.owner.actionListener != null) {
			this.owner.actionListener.onViewAction(v, this.position);
		}
	}
}
