/*
 * In touch mode a view that gains focus is clicked at once, so one tap both focuses and activates
 * it.
 */
package com.ixmefen.tv.view;

import android.view.View;

class TouchFocusListener
implements View.OnFocusChangeListener {
    final FilterPanel panel;

    TouchFocusListener(FilterPanel filterPanel) {
        this.panel = filterPanel;
    }

    public void onFocusChange(View view, boolean bl) {
        if (bl && view.isInTouchMode()) {
            view.performClick();
        }
    }
}
