/*
 * Switches the video between standard and full-screen layouts, using an Integer tag on
 * screenModeButton as the state. Tag 0 switches to standard and stores 1; tag 1 switches to full
 * screen and stores 0; the icon shows the other mode. Every path then resumes playback, schedules
 * hiding and shows a status message.
 */
package com.ixmefen.tv;

import android.view.View;

class ScreenModeClickListener implements View.OnClickListener {
    final IxmeFenPlayAct host;

    ScreenModeClickListener(IxmeFenPlayAct host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        int screenMode = ((Integer) ((IxmeFenPlayAct) host).screenModeButton.getTag()).intValue();
        if (screenMode == 0) {
            host.updateVideoLayout(false);
            ((IxmeFenPlayAct) host).screenModeButton.setTag(Integer.valueOf(1));
            ((IxmeFenPlayAct) host).screenModeIcon.setImageResource(R.drawable.full_screen);
        } else if (screenMode == 1) {
            host.updateVideoLayout(true);
            ((IxmeFenPlayAct) host).screenModeButton.setTag(Integer.valueOf(0));
            ((IxmeFenPlayAct) host).screenModeIcon.setImageResource(R.drawable.standard_screen);
        }
        host.resumePlayback(true);
        host.scheduleHideControls();
        if (screenMode == 0) {
            host.showStatus(5, "已切换至标准模式", 2000);
        } else {
            host.showStatus(5, "已切换至全屏模式", 2000);
        }
    }
}
