/*
 * Retry button for one recommendation row. It reloads that row by calling the fragment's
 * loadChannelData with the stored position and holder, and -1 as the third argument.
 */
package com.ixmefen.tv.channel;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final RecommendFragment presenter;
	private final int position;
	private final ChannelHolder holder;
	
	ReloadClickListener(RecommendFragment presenter, int position, ChannelHolder holder) {
		this.presenter = presenter;
		this.position = position;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
		this.presenter.loadChannelData(this.position, this.holder, -1);
	}
}
