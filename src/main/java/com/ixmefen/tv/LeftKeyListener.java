/*
 * Moves focus to the given target view when the left D-pad key goes down, and consumes that event.
 * Key-up events and other keys return false and keep their default handling.
 */
package com.ixmefen.tv;

import android.view.KeyEvent;
import android.view.View;

class LeftKeyListener implements View.OnKeyListener {
    final FilmDetailsAct activity;
    private final View targetView;

    LeftKeyListener(FilmDetailsAct act, View target) {
        activity = act;
        this.targetView = target;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT){
            targetView.requestFocus();
            return true;
        }
        return false;
    }
}
