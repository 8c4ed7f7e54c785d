/*
 * Passes request outcomes to a listener on the thread whose Looper built it: what 1 carries a
 * list, what 2 signals an error, other codes are ignored.
 */
package com.ixmefen.tv.config;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

class ListResultHandler extends Handler {
	/**
	 * The weak reference lets the listener be collected while a request is pending; results
	 * arriving after that are dropped.
	 */
	private WeakReference listenerRef;

	public ListResultHandler(ListResultListener listener){
		listenerRef = new WeakReference(listener);
	}

	@Override
	public void handleMessage(Message msg) {

		ListResultListener listener = (ListResultListener) listenerRef.get();

		if(listener == null){
			return;
		}

		switch (msg.what){
		case 1:
			final List list = (List) msg.obj;
			// Null and empty lists both reach the listener as null.
			if(list==null || list.size()==0){
				listener.onListLoaded(null);
			}else {
				listener.onListLoaded(list);
			}
			break;

		case 2:
			listener.onListLoaded(null);
			break;

        default:
            break;
		}
	}
}
