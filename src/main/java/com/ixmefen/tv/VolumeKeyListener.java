/*
 * Handles remote keys inside the volume popup. Volume keys move its seek bar, mute toggles through
 * the activity's savedVolume, and D-pad up, down, center or enter closes the popup.
 */
package com.ixmefen.tv;

import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.widget.VerticalSeekBar;

class VolumeKeyListener implements View.OnKeyListener {

	final VolumeButtonClickListener outer;

	private final PopupWindow popupWindow;

	private final VerticalSeekBar verticalSeekBar;

	VolumeKeyListener(VolumeButtonClickListener outer,
			PopupWindow popupWindow,
			VerticalSeekBar verticalSeekBar) {
		this.outer = outer;
		this.popupWindow = popupWindow;
		this.verticalSeekBar = verticalSeekBar;
	}

	/**
	 * Listed keys are consumed on key-down; any other key and every key-up pass on.
	 */
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN) return false;

		boolean handled = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_MUTE:
			// At volume 0 the bar returns to savedVolume; otherwise the current level is saved
			// first and the bar drops to 0. For example, volume 7 saves 7 and shows 0, and a
			// second press restores 7.
			int currMuteVolume = outer.activity.audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (currMuteVolume == 0) {
				verticalSeekBar.setProgress(outer.activity.savedVolume);
			} else {
				outer.activity.savedVolume = currMuteVolume;
				verticalSeekBar.setProgress(0);
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// Each press moves one step of the stream's volume range, which the bar took as its
			// max.
			verticalSeekBar.setProgress(verticalSeekBar.getProgress() - 1);
			break;
		case KeyEvent.KEYCODE_VOLUME_UP:
			verticalSeekBar.setProgress(verticalSeekBar.getProgress() + 1);
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// Dismissing runs VolumePopupWindow.dismiss, which re-enables the volume button and
			// re-arms the controls' hide message.
			popupWindow.dismiss();
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			popupWindow.dismiss();
			break;
		default:
			handled = false;
			break;
		}

		return handled;
	}

}
