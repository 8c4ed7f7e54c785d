package com.ixmefen.tv;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup for the quality list. Every dismissal path runs the overridden dismiss(), so the quality
 * button is always restored.
 */
class DismissReenableWindow extends PopupWindow {
    DismissReenableWindow(PopupListClickListener g, View c, int w, int h) {
        super(c, w, h);
        host = g;
    }

    /**
     * Re-enables the quality button and queues message 22 five seconds after the popup closes.
     */
    public void dismiss() {
        super.dismiss();
        ((IxmeFenPlayAct)host.host).sourceSwitch.setEnabled(true);
        host.host.handler.sendEmptyMessageDelayed(22, 5000L);
    }

    final PopupListClickListener host;
}
