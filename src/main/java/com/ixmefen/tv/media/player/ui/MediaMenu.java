/*
 * Drives the video screen's overlay menu: a root layout holding a progress bar and a button row
 * with play/pause, aspect-resize and sound controls. init registers onListenerOfMedia with a
 * MediaPlayControl. The first start event sets isMediaStarted, and until then onClick, onKeyDown
 * and onTouchEvent return early. init has to come before initView, because initView hands
 * mMediaControl to MediaProgress. Keys, taps and clicks toggle playback or menu visibility, and
 * MMHandler hides the whole menu five seconds after the last show or after a key press while it is
 * visible.
 */
package com.ixmefen.tv.media.player.ui;

import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.media.MediaPlayControl;
import com.ixmefen.tv.vlcplayer.VideoActivity;

import org.videolan.vlc.WeakHandler;

public class MediaMenu implements View.OnClickListener {

	private final String TAG = "MediaMenu::";
	RelativeLayout mRlyoutRoot;
	RelativeLayout mRlyoutProgress;
	RelativeLayout mRlyoutBtns;
	ImageView mPlayBtn;
	View mSoundBtn;
	View mResizeSurface;
	ImageView mResizeIv;
	MediaProgress mProgress;
	MediaSoundCtrl mSoundCtrl;
	VideoActivity mAct;
	/**
	 * Set only by show, so the partial displays made by showProgress or showBtns leave it
	 * unchanged.
	 */
	boolean mIsShowAll;
	/**
	 * Local view of the playback state, flipped by playMedia and set on the first start event; it
	 * is not re-read from the player.
	 */
	boolean isPlaying;
	/**
	 * Set when the player still reports playing right after Enter toggled playback; the next
	 * onPause callback then shows the menu and clears the flag.
	 */
	boolean isShowMenuAtPause = false;
	boolean isMediaStarted;
	MediaPlayControl mMediaControl;
	MMHandler handler = new MMHandler(this);
	float lastX;
	float lastY;
	/**
	 * Maximum movement in pixels on each axis between down and up for a touch to count as a tap.
	 */
	float slop = 12;

	/**
	 * isPlaying is updated whenever a control exists, whether or not play or pause returned true.
	 */
	private void playMedia(boolean isPlay) {
		if (mMediaControl != null) {
			if (isPlay) {
				mMediaControl.play();
			} else {
				mMediaControl.pause();
			}
			isPlaying = isPlay;
		}
	}

	/**
	 * Showing the row also moves focus to the play button and shows the root; hiding the row
	 * leaves the root as it is.
	 */
	private void showBtns(boolean isShow) {
		if (!isShow) {
			if (mRlyoutBtns != null
					&& mRlyoutBtns.getVisibility() == View.VISIBLE) {
				mRlyoutBtns.setVisibility(View.INVISIBLE);
			}
		} else {
			if (mRlyoutBtns != null
					&& mRlyoutBtns.getVisibility() != View.VISIBLE) {
				mRlyoutBtns.setVisibility(View.VISIBLE);
			}
			if (mPlayBtn != null) {
				mPlayBtn.requestFocus();
			}
			showRoot(true);
		}
	}

	/**
	 * Showing progress hides the button row, so left/right seeking displays only the progress bar.
	 */
	private void showProgress(boolean isShow) {
		if (!isShow) {
			if (mRlyoutProgress != null
					&& mRlyoutProgress.getVisibility() == View.VISIBLE) {
				mRlyoutProgress.setVisibility(View.INVISIBLE);
			}
		} else {
			if (mRlyoutProgress != null
					&& mRlyoutProgress.getVisibility() != View.VISIBLE) {
				mRlyoutProgress.setVisibility(View.VISIBLE);
			}
			showBtns(false);
			showRoot(true);
		}
	}

	/**
	 * The root is hidden with GONE, while its children use INVISIBLE.
	 */
	private void showRoot(boolean isShow) {
		if (!isShow) {
			if (mRlyoutRoot != null
					&& mRlyoutRoot.getVisibility() == View.VISIBLE) {
				mRlyoutRoot.setVisibility(View.GONE);
			}
		} else {
			if (mRlyoutRoot != null
					&& mRlyoutRoot.getVisibility() != View.VISIBLE) {
				mRlyoutRoot.setVisibility(View.VISIBLE);
			}
		}
	}

	public void destory() {
		if (mProgress != null) {
			mProgress.destory();
		}
	}

	public void init(MediaPlayControl mediaControl) {
		if (mediaControl == null) {
			Log.e(TAG + "init", "init failed  mediaControl is null");
			return;
		}
		mMediaControl = mediaControl;
		if (mMediaControl.mListeners != null) {
			mMediaControl.mListeners.add(onListenerOfMedia);
		}
	}

	/**
	 * Because a root is passed, inflate attaches the layout to it and returns root itself. root
	 * must therefore be a RelativeLayout, and the button lookups search all of root.
	 */
	public View initView(ViewGroup root, VideoActivity act) {
		mAct = act;
		mRlyoutRoot = (RelativeLayout) act.findViewById(R.id.activity_video_rlyout_root);
		
		mRlyoutBtns = (RelativeLayout) LayoutInflater.from(act).inflate(R.layout.activity_video_bottom_menu, root);
		mPlayBtn = (ImageView) mRlyoutBtns.findViewById(R.id.activity_video_btn_play);
		mPlayBtn.setOnClickListener(this);
		if(ScreenSizeConverter.getInstance() != null){
			ScreenSizeConverter.getInstance().convertView(mRlyoutBtns);
		}
		mResizeSurface = mRlyoutBtns.findViewById(R.id.activity_video_btn_resize);
		mResizeIv = (ImageView) mRlyoutBtns.findViewById(R.id.activity_video_btn_resize_iv);
		mResizeSurface.setOnClickListener(this);
		mSoundBtn = mRlyoutBtns.findViewById(R.id.activity_video_btn_sound);
		ImageView vSoundIv = (ImageView)mRlyoutBtns.findViewById(R.id.activity_video_btn_sound_iv);
		mSoundCtrl = new MediaSoundCtrl(act, mSoundBtn, vSoundIv, handler);
		mProgress = new MediaProgress();
		mRlyoutProgress = (RelativeLayout) act.findViewById(R.id.activity_video_rlyout_progress);
		mProgress.initView(mRlyoutProgress, mMediaControl, act);
		// Starts hidden; show(false) does not schedule the hide timer.
		show(false);
		return mRlyoutBtns;
	}

	public boolean isRootShow() {
		if (mRlyoutRoot != null && mRlyoutRoot.getVisibility() == View.VISIBLE) {
			return true;
		}
		return false;
	}

	public void onClick(View v) {
		if (!isMediaStarted) {
			return;
		}
		Log.i("forjiese", "onClick");
		if (v == mPlayBtn) {
			// After the toggle, resuming playback hides the menu, while pausing leaves it on
			// screen.
			playMedia(!isPlaying);
			if (isPlaying) {
				show(false);
			}
		} else if (v == mResizeSurface && mAct != null) {
			// Aspect mode cycles through 0 to 5: from 5, m becomes 6 and wraps to 0. Even modes
			// show the default icon and odd modes the selected one, so 0 to 1 shows the selected
			// icon and 1 to 2 shows the default.
			int m = mAct.getAspectMode();
			m++;
			if (m > 5) {
				m = 0;
			}
			mAct.setAspectMode(m);
			if (m % 2 == 0) {
				mResizeIv.setImageResource(R.drawable.video_resize_default);
			} else {
				mResizeIv.setImageResource(R.drawable.video_resize_sel);
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(TAG + "onKeyDown", "begin keyCode = " + keyCode
				+ "; isMediaStarted = " + isMediaStarted);
		if (!isMediaStarted) {
			return false;
		}
		if (mSoundCtrl != null) {
			// Keys reach the sound control only while the menu is hidden, except the mute key,
			// which always does.
			if ((!isRootShow() || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE)) {
				mSoundCtrl.onKeyDown(keyCode, event);
			}
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// Seeking happens only while the button row is hidden, so with the full menu up,
			// left/right move between buttons instead.
			if (mRlyoutBtns != null
					&& mRlyoutBtns.getVisibility() != View.VISIBLE) {
				Log.i(TAG + "onKeyDown", "KEYCODE_DPAD_RIGHT|LEFT");
				if (mProgress != null) {
					mProgress.onLRKeyDown(keyCode, event);
				}
				if (handler != null) {
					showProgress(true);
					handler.delayHideMenu();
				}
			}
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Enter toggles playback only when the full menu is not shown.
			if (!mIsShowAll) {
				if (handler != null) {
					playMedia(!isPlaying);
					if (mMediaControl != null && !mMediaControl.isPlaying()) {
						show(true);
					} else {
						isShowMenuAtPause = true;
					}
				}
			}
			break;
		}
		// Any key pressed while the root is visible restarts the five-second hide timer.
		if (isRootShow()) {
			handler.delayHideMenu();
		}
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (isMediaStarted) {
			if (mProgress != null) {
				mProgress.onKeyUp(keyCode, event);
			}
		}
		return false;
	}
	
	public boolean onTouchEvent(MotionEvent event){
		Log.i(TAG + "onTouchEvent", " isMediaStarted = " + isMediaStarted);
		if (!isMediaStarted) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float currentX = event.getX();
			float currentY = event.getY();
			// For example, down at (100,100) and up at (105,108) moves less than 12 on both axes
			// and toggles the menu; (115,100) does not. ACTION_CANCEL is measured the same way.
			if (Math.abs(currentX-lastX) < slop && Math.abs(currentY - lastY) < slop) {
				show(!mIsShowAll);
			}
			break;
		}
		// The progress bar receives every event once media has started, including taps that just
		// toggled the menu.
		if(mProgress!= null){
			mProgress.onTouchEvent(event);
		}
		return false;
	}

	public void show(boolean isShow) {
		Log.i(TAG + "show", "show = " + isShow);
		showProgress(isShow);
		showBtns(isShow);
		showRoot(isShow);
		mIsShowAll = isShow;
		if (isShow && handler != null) {
			// delayHideMenu drops any pending hide first, so repeated shows extend the timer
			// instead of stacking messages.
			handler.delayHideMenu();
		}
	}


	public static class MMHandler extends WeakHandler {
		private final static int ON_BOTTOM_LINEAR_HIDDEN = 0x01;
		/**
		 * Delay in milliseconds before the menu hides itself.
		 */
		private final static int ON_BOTTOM_LINEAR_HIDDEN_DELAY = 5000;

		public MMHandler(MediaMenu mOwner) {
			super(mOwner);
		}

		public void cancelHideMenu() {
			removeMessages(ON_BOTTOM_LINEAR_HIDDEN);
		}

		public void delayHideMenu() {
			removeMessages(ON_BOTTOM_LINEAR_HIDDEN);
			sendEmptyMessageDelayed(ON_BOTTOM_LINEAR_HIDDEN,
					ON_BOTTOM_LINEAR_HIDDEN_DELAY);
		}

		@Override
		public void handleMessage(Message msg) {
			MediaMenu menu = (MediaMenu) getOwner();
			if(menu==null)return;
			switch (msg.what) {
			case ON_BOTTOM_LINEAR_HIDDEN:
				removeMessages(ON_BOTTOM_LINEAR_HIDDEN);
				menu.show(false);
				break;
			}
		}

	}

	MediaPlayControl.IOnListenerOfMedia onListenerOfMedia = new MediaPlayControl.IOnListenerOfMedia() {

		@Override
		public void onStartPaly() {
			Log.i(TAG + "onStartPaly", "mPlayBtn = " + mPlayBtn);
			if (mPlayBtn != null) {
				mPlayBtn.setImageResource(R.drawable.bottom_menu_pause);
				// The pause icon is set on every start, but isPlaying is forced true only on the
				// first one; later starts leave it to playMedia.
				if (!isMediaStarted) {
					isPlaying = true;
				}
				isMediaStarted = true;
			}
		}

		@Override
		public void onPause() {
			if (mPlayBtn != null) {
				mPlayBtn.setImageResource(R.drawable.bottom_menu_play);
			}
			// Shows the menu only for pauses triggered through Enter, as flagged in onKeyDown.
			if (isShowMenuAtPause) {
				show(true);
				isShowMenuAtPause = false;
			}
		}

		@Override
		public void onComplete() {
		}
	};
}
