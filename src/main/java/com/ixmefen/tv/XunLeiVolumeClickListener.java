/*
 * Builds and shows a new vertical volume slider in a popup on each click. The slider's range and
 * starting value come from the music stream, and sizes are design units scaled to the screen.
 * While the popup is open, the anchor button is disabled and the pending control-hide message 22
 * is cancelled; the popup's dismiss restores both.
 */
package com.ixmefen.tv;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.widget.VerticalSeekBar;

class XunLeiVolumeClickListener implements View.OnClickListener {
    final XunLeiPlayAct activity;
    private final DesignDimensions dpHelper;

    XunLeiVolumeClickListener(XunLeiPlayAct act, DesignDimensions dphelper) {
        activity = act;
        dpHelper = dphelper;
    }

    @Override
    public void onClick(View v) {
        VerticalSeekBar volumeSeek = new VerticalSeekBar(activity.context);
        volumeSeek.setProgressDrawable(activity.buildProgressDrawable(R.drawable.pb_player_volume_normal, R.drawable.pb_player_volume_selected, dpHelper.getWidthRatio()));
        volumeSeek.setPadding((int) dpHelper.scaleWidth(23f), 0,
                (int) dpHelper.scaleWidth(23f), 0);
        volumeSeek.setMaxHeight((int) dpHelper.scaleHeight(10f));
        volumeSeek.setThumbOffset((int) dpHelper.scaleWidth(23f));
        volumeSeek.setThumb(activity.getResources().getDrawable(R.drawable.player_volume_point));
        // Stream 3 is STREAM_MUSIC, so one slider step equals one volume step.
        volumeSeek.setMax(activity.audioManager.getStreamMaxVolume(3));
        volumeSeek.setProgress(activity.audioManager.getStreamVolume(3));
        int volumeWinWidth = (int) dpHelper.scaleWidth(46f);
        int volumeWinHeight = (int) dpHelper.scaleWidth(198f);
        PopupWindow popup = new VolumePopupWindow3(this, volumeSeek, volumeWinWidth, volumeWinHeight);
        popup.setAnimationStyle(2131361794);
        // Focusable, so the slider receives the keys handled by VolumeKeyListener2.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // The x offset is (button width − popup width) / 2. The y offset lifts the popup by its
        // own height plus the button's, because showAsDropDown places it below the anchor.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        // centred horizontally above the button
        popup.showAsDropDown(activity.screenRatioButton, (activity.screenRatioButton.getWidth() - volumeWinWidth) / 2, -(volumeWinHeight + activity.screenRatioButton.getHeight()));
        activity.screenRatioButton.setEnabled(false);
        activity.handler.removeMessages(22);
        volumeSeek.setOnKeyListener(new VolumeKeyListener2(this, popup, volumeSeek));
        volumeSeek.setOnSeekBarChangeListener(new VolumeSeekListener2(this));
    }
}
