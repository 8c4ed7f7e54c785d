/*
 * Forwards an HTTP outcome to the fragment's handler as a Message, so it is handled on that
 * handler's thread. what 1 carries the result object and what 2 the error text. arg1 holds the
 * request id given at construction so the handler can tell requests apart.
 */
package com.ixmefen.tv.channel;

import android.os.Message;

import com.ixmefen.tv.http.ResultCallback;

class ResultSender implements ResultCallback {

	final RecommendFragment presenter;
	private final int requestId;

	ResultSender(RecommendFragment presenter, int requestId) {
		this.presenter = presenter;
		this.requestId = requestId;
	}

	@Override
	public void onResult(Object obj) {
		Message message = this.presenter.handler.obtainMessage();
		message.what = 1;
		message.obj = obj;
		message.arg1 = this.requestId;
		this.presenter.handler.sendMessage(message);
	}

	@Override
	public void onError(String error) {
		Message message = this.presenter.handler.obtainMessage();
		message.what = 2;
		message.obj = error;
		message.arg1 = this.requestId;
		this.presenter.handler.sendMessage(message);
	}
}
