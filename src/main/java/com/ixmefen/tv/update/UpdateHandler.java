/*
 * Runs update results on the handler's thread: message 1 passes its PlayRecord to handleUpdate,
 * and message 2 passes null, which the listener receives as status 1.
 */
package com.ixmefen.tv.update;

import android.os.Handler;
import android.os.Message;

import com.ixmefen.tv.model.PlayRecord;

import java.lang.ref.WeakReference;

class UpdateHandler extends Handler {

	final SelfUpdate owner;
	private WeakReference ownerRef;

	public UpdateHandler(SelfUpdate owner, SelfUpdate owner2) {
		this.owner = owner;
		ownerRef = new WeakReference(owner2);
	}

	@Override
	public void handleMessage(Message msg) {
		// Dispatch goes through the weak reference, so a cleared reference drops the message;
		// other message codes are ignored.
		SelfUpdate updater = (SelfUpdate) ownerRef.get();
		if (updater != null)
			switch (msg.what) {
			case 1:
				PlayRecord bean = (PlayRecord) msg.obj;
				updater.handleUpdate(bean);
				break;
			case 2:
				updater.handleUpdate(null);
				break;
			}
	}
}
