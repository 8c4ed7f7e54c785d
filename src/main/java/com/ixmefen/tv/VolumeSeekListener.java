/*
 * Forwards each slider progress value to adjustVolume with a second argument of 0, whether the
 * user moved it or code changed it. The touch-tracking hooks do nothing.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.widget.SeekBarListener;
import com.ixmefen.tv.widget.VerticalSeekBar;

class VolumeSeekListener implements SeekBarListener {
    final VolumePopupClickListener owner;

    VolumeSeekListener(VolumePopupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
        owner.host.adjustVolume(progress, 0);
    }

    @Override
    public void onStartTrackingTouch(VerticalSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(VerticalSeekBar seekBar) {
    }
}
