/*
 * Volume panel seek bar listener: every progress change, from the user or not, goes to the
 * activity's changeVolume with a second argument of 0 and is logged with the new level.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.widget.SeekBarListener;
import com.ixmefen.tv.widget.VerticalSeekBar;

/**
 * 音量调节的处理类
 */
class VolumeListener implements SeekBarListener {
	final VolumeButtonClickListener panel;

    VolumeListener(VolumeButtonClickListener panel) {
        this.panel = panel;
    }
    @Override
    public void onProgressChanged(VerticalSeekBar seekbar, int progress, boolean fromUser) {
        this.panel.activity.changeVolume(progress, 0);
        AnalyticsTracker.getInstance().track(1, this.panel.activity.getClass().getName(), "播放页 播放音量被修改 Volumn：" + progress, seekbar.isInTouchMode());
    }

  
    /**
     * Touch start and stop need no action because the volume follows each progress change.
     */
    @Override
    public void onStopTrackingTouch(VerticalSeekBar seekbar) {
    }


    @Override
    public void onStartTrackingTouch(VerticalSeekBar seekbar) {
    }
}
