/*
 * Relays the play-info request outcome to the activity's handler: message 25 carries the result
 * and 26 the error text. Nothing is sent once the activity is destroyed or its handler is null.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.http.ResultCallback;

class ChannelPlayPlayInfoCallback implements ResultCallback {

	final IxmeFenChannelPlayAct activity;

	ChannelPlayPlayInfoCallback(IxmeFenChannelPlayAct activity) {
		this.activity = activity;
	}

	public void onError(String errMsg) {
		if (!activity.destroyed && activity.handler != null) {
			activity.handler.sendMessage(activity.handler
					.obtainMessage(26,
							errMsg));
		}

	}

	public void onResult(Object data) {
		if (!activity.destroyed && activity.handler != null) {
			activity.handler.sendMessage(activity.handler.obtainMessage(
					25, data));
		}

	}
}
