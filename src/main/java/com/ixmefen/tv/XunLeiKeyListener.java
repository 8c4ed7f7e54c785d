/*
 * Key filter for the play screen, acting on both key-down and key-up. Up and down (19, 20) restart
 * the five-second seek-bar hide message 14 and let the key pass on; left and right (21, 22) are
 * consumed.
 */
package com.ixmefen.tv;

import android.view.KeyEvent;
import android.view.View;

class XunLeiKeyListener implements View.OnKeyListener {
    final XunLeiPlayAct activity;

    XunLeiKeyListener(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public boolean onKey(View view, int key, KeyEvent event) {
        switch (key) {
            case 19:
            case 20:
                activity.handler.removeMessages(14);
                activity.handler.sendEmptyMessageDelayed(14, 5000);
                return false;
            case 21:
            case 22:
                return true;
        }
        return false;
    }
}
