/*
 * Click handler that calls the FilterPanel listener's onAction when one is set and otherwise does
 * nothing.
 */
package com.ixmefen.tv.view;

import android.view.View;

class ViewClickForwarder
implements View.OnClickListener {
    final FilterPanel panel;

    ViewClickForwarder(FilterPanel filterPanel) {
        this.panel = filterPanel;
    }

    public void onClick(View view) {
        if (this.panel.listener != null) {
            this.panel.listener.onAction();
        }
    }
}
