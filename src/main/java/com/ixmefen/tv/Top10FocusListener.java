/*
 * On gaining focus, moves the screen's focus highlight onto the focused view's selected area if
 * that view is Selectable, and hides the highlight for any other view. Losing focus does nothing.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.view.preference.Selectable;

class Top10FocusListener implements View.OnFocusChangeListener {
    final IxmeFenTop10Act activity;

    Top10FocusListener(IxmeFenTop10Act act) {
        activity = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v instanceof Selectable) {
                Selectable view = (Selectable) v;
                activity.focusView.moveTo(view.getSelectedRect());
            } else
                activity.focusView.hideFocus();
        }
    }
}
