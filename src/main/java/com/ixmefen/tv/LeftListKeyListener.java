package com.ixmefen.tv;

import android.view.KeyEvent;
import android.view.View;

/**
 * RIGHT on the left menu moves the focus into the shown category; when the category takes no
 * focus (nothing loaded), the key goes on, so the focus can move to what is shown (点击重试).
 * While a new selection is still pending, the shown category is the old one: the key stops here.
 */
class LeftListKeyListener implements View.OnKeyListener {
    final IxmeFenHomeAct host;

    LeftListKeyListener(IxmeFenHomeAct host) {
        this.host = host;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                host.stopCategory(host.currentPosition);
            }
            return host.selectionHandler.hasMessages(0) || !v.hasFocus();
        }
        return false;
    }
}
