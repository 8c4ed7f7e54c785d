package com.ixmefen.tv;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.widget.VerticalSeekBar;

/**
 * Up, down, centre and enter (19, 20, 23, 66) close the popup. Volume up and down (24, 25) move
 * the slider one step. Mute (164) toggles. Only key-down acts; key-up passes on.
 */
class VolumeKeyListener2 implements View.OnKeyListener {
    final XunLeiVolumeClickListener owner;
    private final PopupWindow window;
    private final VerticalSeekBar bar;

    VolumeKeyListener2(XunLeiVolumeClickListener act, PopupWindow window, VerticalSeekBar bar) {
        owner = act;
        this.window = window;
        this.bar = bar;
    }

    @Override
    public boolean onKey(View v, int key, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
        switch (key) {
            case 19:
            case 20:
                window.dismiss();
                return true;
            case 23:
            case 66:
                window.dismiss();
                return true;
            case 24:
                // SeekBar clamps progress, so stepping past 0 or max has no effect.
                bar.setProgress(bar.getProgress() + 1);
                return true;
            case 25:
                bar.setProgress(bar.getProgress() - 1);
                return true;
            case 164:
                // mute toggles between zero and the remembered volume
                int volume = owner.activity.audioManager.getStreamVolume(3);
                if (volume == 0)
                    bar.setProgress(owner.activity.lastVolume);
                else {
                    owner.activity.lastVolume = volume;
                    bar.setProgress(0);
                }
                return true;
        }
        return false;
    }
}
