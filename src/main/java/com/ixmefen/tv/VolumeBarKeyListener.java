package com.ixmefen.tv;

import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.widget.VerticalSeekBar;

/**
 * On key-down, consumes D-pad, Enter and volume keys while the slider has focus; any other key
 * and every key-up return false.
 * Volume keys move one step each, and progress reaches the stream through VolumeSeekListener.
 */
class VolumeBarKeyListener implements View.OnKeyListener {
    final VolumePopupClickListener owner;

    private final PopupWindow popup;

    private final VerticalSeekBar bar;

    VolumeBarKeyListener(VolumePopupClickListener owner, PopupWindow popup, VerticalSeekBar bar) {
        this.owner = owner;
        this.popup = popup;
        this.bar = bar;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        boolean result = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_DOWN:
            popup.dismiss();
            break;
        case KeyEvent.KEYCODE_ENTER:
        case KeyEvent.KEYCODE_DPAD_CENTER:
            popup.dismiss();
            break;
        case KeyEvent.KEYCODE_VOLUME_UP:
            bar.setProgress(bar.getProgress() + 1);
            break;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
            bar.setProgress(bar.getProgress() - 1);
            break;
        case KeyEvent.KEYCODE_VOLUME_MUTE:
            // Toggle mute, remembering the volume before muting
            int val = ((IxmeFenPlayAct) owner.host).audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // A stream already at 0 restores lastVolume, even when it was lowered to 0 by hand.
            if (val == 0) {
                bar.setProgress(owner.host.lastVolume);
            } else {
                owner.host.lastVolume = val;
                bar.setProgress(0);
            }
            break;
        default:
            result = false;
            break;
        }
        return result;
    }
}
