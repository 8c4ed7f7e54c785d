package com.ixmefen.tv.vlcplayer;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Listeners of any type, called by method name: invoke calls the named method with the given
 * parameter types on each listener that has it. Listeners are often anonymous classes in other
 * packages, so the method is made accessible first.
 */
public class ListenerList {

	private final List<Object> listeners = new ArrayList<Object>();

	public void add(Object listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void remove(Object listener) {
		listeners.remove(listener);
	}

	public int size() {
		return listeners.size();
	}

	public void invoke(String method, Class[] types, Object[] args) {
		for (Object listener : new ArrayList<Object>(listeners)) {
			try {
				Method m = listener.getClass().getMethod(method, types);
				m.setAccessible(true);
				m.invoke(listener, args);
			} catch (Exception e) {
				Log.e("ListenerList::invoke", method + " failed on " + listener, e);
			}
		}
	}
}
