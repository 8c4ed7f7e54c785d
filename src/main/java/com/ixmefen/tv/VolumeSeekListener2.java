/*
 * Applies each volume slider change to the player's audio and records it with the new level. The
 * start and stop of touch tracking are ignored.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.widget.SeekBarListener;
import com.ixmefen.tv.widget.VerticalSeekBar;

class VolumeSeekListener2 implements SeekBarListener {
    final XunLeiVolumeClickListener owner;

    VolumeSeekListener2(XunLeiVolumeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so every reported change sets the volume, whether it came from
        // a drag or from code.
        owner.activity.adjustVolume(progress, 0);
        AnalyticsTracker.getInstance().track(1, owner.activity.getClass().getName(), "云播 播放页 播放音量被修改 Volumn：" + progress, seekBar.isInTouchMode());
    }

    @Override
    public void onStartTrackingTouch(VerticalSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(VerticalSeekBar seekBar) {
    }
}
