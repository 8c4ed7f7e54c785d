/*
 * Applies the selected look once the 100 ms delay set by setSelectedPosition or focusPosition has
 * passed. Message what 0 carries the position in arg1 and the holder in obj. With medium
 * animation, the lighter updateSelected path runs instead of bindSelectedItem.
 */
package com.ixmefen.tv.adapter;

import android.os.Handler;
import android.os.Message;

import com.ixmefen.tv.settings.AppSettings;

class SelectHandler extends Handler {

	final MovieGridAdapter adapter;

	SelectHandler(MovieGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			int position = msg.arg1;
			GridViewHolder holder = (GridViewHolder) msg.obj;
			if (AppSettings.isMediumAnimation(adapter.context)) {
				adapter.updateSelected(position, holder);
			} else {
				adapter.bindSelectedItem(position, holder);
			}
		}
	}
}
