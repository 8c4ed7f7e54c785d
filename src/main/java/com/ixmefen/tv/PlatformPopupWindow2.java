/*
 * Platform popup that, on dismiss, re-enables the platform switch, queues handler message 22 for
 * five seconds later and cancels the speed test.
 */
package com.ixmefen.tv;

import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.test_speen.SpeedController;

class PlatformPopupWindow2 extends PopupWindow {
    PlatformPopupWindow2(
        PlatformSwitchClickListener listener,
        View contentView, int width, int height,
        SpeedController controller) {
        super(contentView, width, height);
        host = listener;
        speedTester = controller;
    }

    public void dismiss() {
        super.dismiss();
        ((IxmeFenPlayAct)host.activity)
            .platformSwitch.setEnabled(true);
        // PlatformSwitchClickListener removes message 22 when it opens the popup; this sends it
        // again.
        host.activity.handler.sendEmptyMessageDelayed(
            22,
            5000L);
        speedTester.cancelTest(true);
    }

    final PlatformSwitchClickListener host;

    private final SpeedController speedTester;
}
