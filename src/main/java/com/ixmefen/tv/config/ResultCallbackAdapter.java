/*
 * Bridges the HTTP callback to ListResultHandler messages: a result is posted as what 1 with the
 * data in obj, an error as what 2 with its text dropped.
 */
package com.ixmefen.tv.config;

import android.os.Message;

import com.ixmefen.tv.http.ResultCallback;

class ResultCallbackAdapter implements ResultCallback {

	private final ListResultHandler resultHandler;

	ResultCallbackAdapter(ListResultHandler resultHandler) {
		this.resultHandler = resultHandler;
	}

	@Override
	public void onResult(Object dataBean) {
		Message msg = resultHandler.obtainMessage(1, dataBean);
		resultHandler.sendMessage(msg);
	}

	@Override
	public void onError(String message) {
		resultHandler.sendEmptyMessage(2);

	}
}
