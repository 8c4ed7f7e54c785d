/*
 * Applies the delayed selection style posted by GridViewAdapter. Message 0 carries a position and
 * a holder, which get applyFocusStyle under medium animation and bindLargeItem otherwise.
 */
package com.ixmefen.tv.adapter;

import android.os.Handler;
import android.os.Message;

import com.ixmefen.tv.settings.AppSettings;

class SelectionHandler extends Handler {
	final GridViewAdapter adapter;

	SelectionHandler(GridViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message message) {
		int what = 0;
		if (message.what == what) {
			int position = message.arg1;
			// A null holder does no harm; both styling methods check it.
			GridViewHolder2 item = (GridViewHolder2) message.obj;
			if (AppSettings.isMediumAnimation(adapter.context)) {
				this.adapter.applyFocusStyle(position, item);
			} else {
				this.adapter.bindLargeItem(position, item);
			}
		}
	}
}
