/*
 * Key filter for the view it is attached to. Left and right are consumed, so they do nothing
 * there. Up and down restart a five-second timer for code 14 and return false, so normal focus
 * movement still happens. Key-down and key-up are treated the same.
 */
package com.ixmefen.tv;

import android.view.KeyEvent;
import android.view.View;

class PlayerKeyListener implements View.OnKeyListener {
    final IxmeFenPlayAct host;

    PlayerKeyListener(IxmeFenPlayAct host) {
        this.host = host;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            result = true;
            break;
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_DOWN:
            // Up/down keys postpone hiding the controls
            host.handler.removeMessages(14);
            host.handler.sendEmptyMessageDelayed(14, 5000);
            break;
        default: 
            break;
        }
        return result;
    }

}
