/*
 * Shows the playback position on a seek bar with time labels and lets LEFT/RIGHT choose a new
 * position before any seek happens. initView inflates the row, registers for position events and
 * sets the touch seek; destory removes the listener again. While a key seek is pending, position
 * events are ignored so the bar stays on the chosen spot, and onKeyUp performs the seek and clears
 * it.
 */
package com.ixmefen.tv.media.player.ui;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.media.MediaPlayControl;
import com.ixmefen.tv.vlcplayer.VideoActivity;

/**
 * The progress row of MediaMenu: a seek bar with the current and total time, following the
 * player's position events. LEFT/RIGHT move a pending position by SEEK_STEP ms; the key up seeks
 * the player there.
 */
public class MediaProgress {

	/**
	 * Each onLRKeyDown call moves the pending position by 10000 ms, that is 10 s.
	 */
	private static final int SEEK_STEP = 10000;
	private SeekBar mSeekBar;
	private TextView mCurrentTime;
	private TextView mTotalTime;
	private MediaPlayControl mControl;
	/** The position LEFT/RIGHT moved to, or -1 when no seek is pending. */
	private long mPendingTime = -1;

	private final MediaPlayControl.IOnPlayerPositionChanged onPositionChanged = new MediaPlayControl.IOnPlayerPositionChanged() {
		@Override
		public void onChanged(Integer position) {
			// Without this check the bar would jump back to the playing position between presses.
			if (mPendingTime < 0) {
				update(position.longValue());
			}
		}
	};

	public void initView(RelativeLayout root, MediaPlayControl control, VideoActivity act) {
		mControl = control;
		LayoutInflater.from(act).inflate(R.layout.layout_media_palyer_progress, root);
		mSeekBar = (SeekBar) root.findViewById(R.id.media_progress_seekbar);
		mCurrentTime = (TextView) root.findViewById(R.id.media_progress_current_time);
		mTotalTime = (TextView) root.findViewById(R.id.media_progress_total_time);
		// With no controller nothing is registered, and onLRKeyDown later returns false.
		if (mControl != null) {
			mControl.onPlayerPositionListeners.add(onPositionChanged);
		}
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// A drag only moves the bar; the player seeks once, when the finger lifts, using
				// progress in ms as set up by update.
				mControl.setCurrentTime(seekBar.getProgress());
			}
		});
	}

	public boolean onLRKeyDown(int keyCode, KeyEvent event) {
		// The key is left unhandled until a positive duration is known.
		if (mControl == null || mControl.getTotalTime() <= 0) {
			return false;
		}
		// Presses build on the pending position, so three RIGHT presses from 60000 give 90000 even
		// if the player has not moved.
		long time = mPendingTime >= 0 ? mPendingTime : mControl.getCurrentTime();
		time += keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -SEEK_STEP : SEEK_STEP;
		// Clamped to 0..total: LEFT at 5000 gives -5000, which becomes 0.
		mPendingTime = Math.max(0, Math.min(time, mControl.getTotalTime()));
		update(mPendingTime);
		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the release of an arrow that set a pending position seeks; resetting to -1 lets
		// position events drive the bar again.
		if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && mPendingTime >= 0) {
			mControl.setCurrentTime(mPendingTime);
			mPendingTime = -1;
			return true;
		}
		return false;
	}

	/** Touches are left to the seek bar itself. */
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	public void destory() {
		if (mControl != null) {
			mControl.onPlayerPositionListeners.remove(onPositionChanged);
		}
	}

	private void update(long time) {
		long total = mControl.getTotalTime();
		// With an unknown total, only the current-time label changes.
		if (total > 0) {
			mSeekBar.setMax((int) total);
			mSeekBar.setProgress((int) time);
			mTotalTime.setText(format(total));
		}
		mCurrentTime.setText(format(time));
	}

	/** h:mm:ss, e.g. 3725000 ms gives 1:02:05. */
	static String format(long ms) {
		long s = ms / 1000;
		// Hours do not wrap, so 90000000 ms gives 25:00:00.
		return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
	}
}
