/*
 * Receives the reply to one play-links request from XuanJiAdapter and acts only while the
 * adapter's requestId still equals the id captured at construction, so replies to older requests
 * are dropped. A result becomes the adapter's episode list, is stored on the selected platform and
 * is posted through sendSeriesList. An error is posted to the handler with message code 16 and
 * arg1 1001.
 */
package com.ixmefen.tv.adapter;

import android.os.Message;
import android.util.Log;

import com.ixmefen.tv.http.ResultCallback;

import java.util.List;

class XuanJiHttpCallback implements ResultCallback {
	final XuanJiAdapter adapter;
	final int requestId;

	XuanJiHttpCallback(final XuanJiAdapter adapter) {
		super();
		this.adapter = adapter;
		requestId = adapter.requestId;
	}

	@Override
	public void onError(final String error) {
		// Errors are also dropped when the adapter has no handler.
		if (requestId == adapter.requestId && adapter.handler != null) {
			Log.e("XuanJiAdapter::requistHttpForPlayLinks()",
					"requit http failed");
			final Message msg = adapter.handler.obtainMessage(16, error);
			msg.arg1 = 1001;
			adapter.handler.sendMessage(msg);
			return;
		}
	}

	@Override
	public void onResult(final Object episodes) {
		if (requestId == adapter.requestId) {
			Log.i("XuanJiAdapter::requistHttpForPlayLinks()",
					"requit http succed");
			// The reply is stored by reference both in the adapter and on the selected platform,
			// so a later loadSeries for that platform finds it without a new request.
			adapter.seriesList = (List) episodes;
			adapter.selectedPlatform
					.setEpisodes(adapter.seriesList);
			adapter.sendSeriesList();
		}
	}

}
