/*
 * Sends focus to the activity's play button on a right D-pad key-down and consumes the event. If
 * the button is null or the event is any other key or action, it returns false.
 */
package com.ixmefen.tv;

import android.view.KeyEvent;
import android.view.View;

class RightKeyListener implements View.OnKeyListener {
    final FilmDetailsAct activity;

    RightKeyListener(FilmDetailsAct act) {
        activity = act;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && null != activity.playButton){
            activity.playButton.requestFocus();
            return true;
        }
        return false;
    }
}
