/*
 * Consumes right D-pad key-down events so that focus never leaves the view to the right. Every
 * other event keeps its default handling.
 */
package com.ixmefen.tv;

import android.view.KeyEvent;
import android.view.View;

class RightKeyFilter implements View.OnKeyListener {
    final FilmDetailsAct activity;

    RightKeyFilter(FilmDetailsAct act) {
        activity = act;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }
}
