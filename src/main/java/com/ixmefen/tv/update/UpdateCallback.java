/*
 * Hands the version check result to the owner's handler: a PlayRecord is posted as message 1 and
 * an error as message 2. Any other result, null included, is only logged, so the listener hears
 * nothing.
 */
package com.ixmefen.tv.update;

import android.util.Log;

import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.model.PlayRecord;

class UpdateCallback implements ResultCallback {

	final SelfUpdate owner;

	UpdateCallback(SelfUpdate owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object result) {
		Log.i(SelfUpdate.TAG + "checkUpdate::onGetData", "resultObject = "
				+ result);
		if (result instanceof PlayRecord) {
			owner.handler.sendMessage(owner.handler.obtainMessage(1, result));
		}
	}

	@Override
	public void onError(String error) {
		owner.handler.sendEmptyMessage(2);
	}
}
