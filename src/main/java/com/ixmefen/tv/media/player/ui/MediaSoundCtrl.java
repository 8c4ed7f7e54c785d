/*
 * Reads and sets the music stream volume, from the volume keys or from a slider popup opened by
 * the sound button, and refreshes the level icon after each change. Every change goes through
 * setVolume, which clamps to the stream's range before calling updateLevel. While the popup is
 * open, the menu's auto-hide is cancelled, and dismissing the popup schedules it again through the
 * handler.
 */
package com.ixmefen.tv.media.player.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.ixmefen.tv.R;
import com.ixmefen.tv.vlcplayer.VideoActivity;

/**
 * The sound button of MediaMenu and the volume keys, on the music stream. The button opens a
 * volume slider; the menu stays up while it is open. soundIv shows the volume level 0..3.
 */
public class MediaSoundCtrl implements View.OnClickListener {

	private final VideoActivity mAct;
	private final View mSoundBtn;
	private final ImageView mSoundIv;
	private final MediaMenu.MMHandler mHandler;
	private final AudioManager mAudioManager;
	/** The volume the mute key saved, restored by the next mute. */
	private int mLastVolume;

	public MediaSoundCtrl(VideoActivity act, View soundBtn, ImageView soundIv, MediaMenu.MMHandler handler) {
		mAct = act;
		mSoundBtn = soundBtn;
		mSoundIv = soundIv;
		mHandler = handler;
		mAudioManager = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
		mSoundBtn.setOnClickListener(this);
		// Shows the current volume as soon as the control is made.
		updateLevel();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Read fresh on each key; because setVolume clamps, UP at the maximum or DOWN at 0 leaves
		// the volume unchanged.
		int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			setVolume(volume + 1);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			setVolume(volume - 1);
			return true;
		case KeyEvent.KEYCODE_VOLUME_MUTE:
			// Mute toggles: a nonzero volume is saved and set to 0, and 0 restores the saved one.
			// Before any mute, mLastVolume is 0, so muting at 0 stays at 0.
			if (volume == 0) {
				setVolume(mLastVolume);
			} else {
				mLastVolume = volume;
				setVolume(0);
			}
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Each click builds a new slider whose range is the stream's, so one slider step is one
		// volume step.
		SeekBar bar = (SeekBar) LayoutInflater.from(mAct).inflate(R.layout.view_sound_seekbar, null);
		bar.setMax(mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		bar.setProgress(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The volume follows every progress change during a drag, not only its end.
				setVolume(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// Four button widths wide and one high; the -2 × height offset places it directly above
		// the button rather than below it.
		PopupWindow popup = new PopupWindow(bar, mSoundBtn.getWidth() * 4, mSoundBtn.getHeight());
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mHandler.delayHideMenu();
			}
		});
		// Cancelled before showing so the menu does not hide under the open slider.
		mHandler.cancelHideMenu();
		popup.showAsDropDown(mSoundBtn, 0, -2 * mSoundBtn.getHeight());
	}

	private void setVolume(int volume) {
		int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Flags 0: no system volume panel or sound is shown.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(volume, max)), 0);
		updateLevel();
	}

	/** Level 0 when muted, else 1..3 by thirds of the maximum. */
	private void updateLevel() {
		int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// With max 15, volumes 1 to 5 give level 1, 6 to 10 give 2, and 11 to 15 give 3.
		mSoundIv.setImageLevel(volume == 0 ? 0 : Math.min(3, 1 + volume * 3 / (max + 1)));
	}
}
