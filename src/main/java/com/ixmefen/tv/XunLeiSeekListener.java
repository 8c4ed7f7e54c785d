/*
 * Applies user drags of the play seek bar. The new value is compared with the player position to
 * send a forward (5) or backward (6) status message; then the player seeks, the hide timer
 * restarts and the change is recorded.
 */
package com.ixmefen.tv;

import android.widget.SeekBar;

import com.ixmefen.tv.media.TvPlayer;
import com.ixmefen.tv.util.AnalyticsTracker;

class XunLeiSeekListener implements SeekBar.OnSeekBarChangeListener {
    final XunLeiPlayAct activity;

    XunLeiSeekListener(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code, such as the once-a-second refresh in message 9, arrive with
        // fromUser false and are ignored here.
        if (fromUser) {
            int curPosition = TvPlayer.getCurrentPosition();
            if (progress > curPosition) {
                activity.handler.sendEmptyMessage(5);
            } else if (progress < curPosition) {
                activity.handler.sendEmptyMessage(6);
            }
            TvPlayer.seekTo(progress);
            activity.resetHideTimer();
            AnalyticsTracker.getInstance().track(1, activity.getClass().getName(), "云播 播放页 播放进度被修改 progress：" + progress, seekBar.isInTouchMode());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
