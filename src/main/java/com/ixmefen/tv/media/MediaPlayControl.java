/*
 * Wraps a LibVLC instance for playback control and relays libvlc events to two listener lists. The
 * constructor registers a MediaControlHandler with the shared EventHandler. That handler reads the
 * "event" int from each message bundle and calls one of the package-private on* methods, which
 * pass a method name and argument types to the listeners. init must supply a LibVLC before the
 * control methods or time getters act; until then they log and return false or INVALIATE_VALUE.
 */
package com.ixmefen.tv.media;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.ixmefen.tv.vlcplayer.ListenerList;

import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.LibVLC;
import org.videolan.vlc.WeakHandler;

public class MediaPlayControl {

	/**
	 * Returned by getCurrentTime and getTotalTime when init has not yet supplied a LibVLC.
	 */
	public static final int INVALIATE_VALUE = -1;
	private static final String TAG = "MediaPlayControl::";
	private LibVLC mLibvlc;
	private MediaControlHandler mHandler = new MediaControlHandler(this);
	public final ListenerList mListeners;
	public final ListenerList onPlayerPositionListeners;

	public MediaPlayControl() {
		// The handler is registered before init runs, so events can arrive while mLibvlc is still
		// null; onMediaPlayPosiChange checks for that.
		EventHandler.getInstance().addHandler(mHandler);
		mListeners = new ListenerList();
		onPlayerPositionListeners = new ListenerList();
	}

	public static interface IOnListenerOfMedia {
		public void onComplete();

		public void onStartPaly();

		public void onPause();
	}

	public static interface IOnPlayerPositionChanged {
		public void onChanged(Integer position);
	}

	final void onCompletePaly() {
		if (mListeners != null) {
			mListeners.invoke("onComplete", new Class[0], new Object[0]);
		} else {
			Log.e(TAG + "onCompletePaly()",
					"onCompletePaly failed,because mListeners is null");
		}
	}

	/**
	 * Needs both the listener list and a LibVLC; without a LibVLC the event is dropped without
	 * logging, unlike the other on* methods.
	 */
	final void onMediaPlayPosiChange() {
		if (onPlayerPositionListeners != null && mLibvlc != null) {
			// The position is read from LibVLC when the event is handled, not taken from the
			// message bundle.
			Integer val = (int) mLibvlc.getTime();
			onPlayerPositionListeners.invoke("onChanged",
					new Class[] { Integer.class }, new Object[] { val });
		}
	}

	final void onPause() {
		if (mListeners != null) {
			mListeners.invoke("onPause", new Class[0], new Object[0]);
		} else {
			Log.e(TAG + "onPause()",
					"onPause failed,because mListeners is null");
		}
	}

	final void onStartPaly() {
		Log.i(TAG + "onStartPaly", "begin , mListeners =" + mListeners);
		if (mListeners != null) {
			Log.i(TAG + "onStartPaly", "begin , mListeners.size ="
					+ mListeners.size());
			mListeners.invoke("onStartPaly", new Class[0], new Object[0]);
		} else {
			Log.e(TAG + "onStartPaly()",
					"onStartPaly failed,because mListeners is null");
		}
	}

	public long getCurrentTime() {
		if (mLibvlc != null) {
			long val = mLibvlc.getTime();
			return val;
		}
		Log.e(TAG + "getCurrentTime()", "get invalidate value");
		return INVALIATE_VALUE;
	}

	public long getTotalTime() {
		if (mLibvlc != null) {
			long val = mLibvlc.getLength();
			return val;
		}
		Log.e(TAG + "getTotalTime()", "get invalidate value");
		return INVALIATE_VALUE;
	}

	public void init(LibVLC libvlc) {
		mLibvlc = libvlc;
	}

	public boolean isPlaying() {
		return mLibvlc != null ? mLibvlc.isPlaying() : false;
	}

	public boolean pause() {
		if (mLibvlc != null) {
			mLibvlc.pause();
			return true;
		}
		Log.e(TAG + "pause()", "pause failed,because mLibvlc is null");
		return false;
	}

	public boolean play() {
		if (mLibvlc != null) {
			mLibvlc.play();
			return true;
		}
		Log.e(TAG + "play()", "play failed,because mLibvlc is null");
		return false;
	}

	/**
	 * Returns false and logs in three cases: no LibVLC is set, the requested time equals the
	 * current time (so seeking to the current position counts as a failure), or setTime returns a
	 * negative value. Short-circuiting means setTime is only called after the first two checks
	 * pass.
	 */
	public boolean setCurrentTime(long time) {
		if (mLibvlc != null && time != mLibvlc.getTime()
				&& mLibvlc.setTime(time) >= 0) {
			return true;
		}
		Log.e(TAG + "setCurrentTime()", "set failed");
		return false;
	}

	public boolean stop() {
		if (mLibvlc != null) {
			mLibvlc.stop();
			return true;
		}
		Log.e(TAG + "stop()", "stop failed,because mLibvlc is null");
		return false;
	}

	static class MediaControlHandler extends WeakHandler {

		public MediaControlHandler(MediaPlayControl mOwner) {
			super(mOwner);
		}

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			if (bundle != null) {
				int event = bundle.getInt("event");
				// The owner is held through WeakHandler, so it can be null here, and the message
				// is then ignored.
				MediaPlayControl playControl = (MediaPlayControl) getOwner();
				if (playControl == null) {
					return;
				}
				// event codes posted by libvlc's EventHandler
				switch (event) {
				// Each listed code maps to exactly one callback; any other code falls through the
				// switch and is ignored.
				case 260:
					playControl.onStartPaly();
					break;
				case 261:
					playControl.onPause();
					break;
				case 265:
					playControl.onCompletePaly();
					break;
				case 268:
					playControl.onMediaPlayPosiChange();
					break;
				}
			}
		}

	}
}
