/*
 * Opens a vertical volume slider above the volume button. The slider's range and starting value
 * come from the music stream's max and current volume. Key presses go to VolumeBarKeyListener, and
 * progress changes go to VolumeSeekListener, which sets the volume. While the popup is open, the
 * button is disabled and auto-hide message 22 is cancelled; VolumePopupWindow2 restores both on
 * dismiss.
 */
package com.ixmefen.tv;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.widget.VerticalSeekBar;

class VolumePopupClickListener implements View.OnClickListener {
    final IxmeFenPlayAct host;

    private final DesignDimensions config;

    VolumePopupClickListener(IxmeFenPlayAct host, DesignDimensions config) {
        this.host = host;
        this.config = config;
    }

    @Override
    public void onClick(View v) {
        VerticalSeekBar bar = new VerticalSeekBar(host.context);
        Drawable bgDrawable = host.buildProgressDrawable(R.drawable.shape_linear_bg,
                R.drawable.shape_base_bg, config.getWidthRatio());
        bar.setProgressDrawable(bgDrawable);
        bar.setPadding((int) config.scaleWidth(23), 0, (int) config.scaleWidth(23), 0);
        bar.setMaxHeight((int) config.scaleHeight(10));
        bar.setThumbOffset((int) config.scaleWidth(23));
        bar.setThumb(host.getResources().getDrawable(R.drawable.volume_drop_bar_thumb));
        // The max is set before the progress, because ProgressBar clamps progress to the current
        // max.
        bar.setMax(((IxmeFenPlayAct) host).audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        bar.setProgress(((IxmeFenPlayAct) host).audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        int popupWidth = (int) config.scaleWidth(46);
        int popupHeight = (int) config.scaleWidth(198);
        PopupWindow popup = new VolumePopupWindow2(this, bar, popupWidth, popupHeight);
        popup.setAnimationStyle(R.style.SlidingWindow);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        // As in the source popup, the negative y offset places the popup above the button, and the
        // x offset centers it horizontally.
        int yOffset = -(popupHeight + ((IxmeFenPlayAct) host).volumeButton.getHeight());
        popup.showAsDropDown(((IxmeFenPlayAct) host).volumeButton, (((IxmeFenPlayAct) host).volumeButton.getWidth() - popupWidth)
                / 2, yOffset);
        ((IxmeFenPlayAct) host).volumeButton.setEnabled(false);
        host.handler.removeMessages(22);
        // The listeners are attached after the popup is shown. The key listener gets the popup so
        // it can dismiss it.
        bar.setOnKeyListener(new VolumeBarKeyListener(this, popup, bar));
        bar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
    }
}
