/*
 * Delivers progress messages to an UpdateView on the thread whose looper this handler uses.
 * Message code 1 passes arg1 to setProgress; other codes are ignored.
 */
package com.ixmefen.tv.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ProgressHandler extends Handler {
	/**
	 * Held weakly so queued messages do not keep the view alive; once the view is collected,
	 * messages are dropped.
	 */
	private final WeakReference<UpdateView> viewRef;

	public ProgressHandler(UpdateView view) {
		this.viewRef = new WeakReference<UpdateView>(view);
	}
	
	@Override
	public void handleMessage(Message msg) {
		UpdateView view = this.viewRef.get();
		if(view == null)
			return;
		
		switch(msg.what) {
		case 1:
			view.setProgress(msg.arg1);
			break;
		}
	}
}
