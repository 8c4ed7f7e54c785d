/*
 * Handler for the gala activity that holds the activity only through a weak reference. Once the
 * activity has been collected, queued messages are ignored; message 1 shows the content.
 */
package com.ixmefen.tv;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class CWGalaWeakHandler extends Handler {

	private WeakReference activityRef = null;

	public CWGalaWeakHandler(VeryCDCWGalaAct activity) {
		activityRef = new WeakReference(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		VeryCDCWGalaAct activity = (VeryCDCWGalaAct) activityRef.get();
		// A cleared reference means the activity is gone, so the message is dropped.
		if (activity != null) {
			switch (msg.what) {
			case 1:
				activity.showContent();
				break;
			}
		}
	}
}
