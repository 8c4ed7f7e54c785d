package com.ixmefen.tv;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup for the episode list. Every dismissal path runs the overridden dismiss(), so the episode
 * button is always restored.
 */
class DismissReenableWindow extends PopupWindow {
    DismissReenableWindow(PopupListClickListener g, View c, int w, int h) {
        super(c, w, h);
        host = g;
    }

    /**
     * Re-enables the episode button and queues message 22 five seconds after the popup closes.
     */
    public void dismiss() {
        super.dismiss();
        ((IxmeFenPlayAct)host.host).episodeButton.setEnabled(true);
        host.host.handler.sendEmptyMessageDelayed(22, 5000L);
    }

    final PopupListClickListener host;
}
