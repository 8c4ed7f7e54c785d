/*
 * Forwards the channel-list request outcome to the activity's handler: message 23 carries the data
 * and 24 the error text. Both are dropped when the handler is null.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.http.ResultCallback;

class ChannelPlayChannelListCallback implements ResultCallback {

	final IxmeFenChannelPlayAct activity;

	ChannelPlayChannelListCallback(IxmeFenChannelPlayAct activity){
		this.activity = activity;
	}

	public void onError(String errMsg) {
		if (activity.handler != null)
			activity.handler.sendMessage(activity.handler
					.obtainMessage(24,
							errMsg));
	}

	public void onResult(Object data) {
		if (activity.handler != null)
			activity.handler.sendMessage(activity.handler.obtainMessage(
					23, data));
	}
}
