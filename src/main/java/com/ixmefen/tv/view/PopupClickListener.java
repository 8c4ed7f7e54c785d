/*
 * Click handler for one PopupLinearLayout item that reports the item's index through onViewAction
 * and then calls onAction; with no listener set the click does nothing.
 */
package com.ixmefen.tv.view;

import android.view.View;

class PopupClickListener
implements View.OnClickListener {
    private final int idx;
    final PopupLinearLayout owner;

    PopupClickListener(PopupLinearLayout popupLinearLayout, int n) {
        this.owner = popupLinearLayout;
        this.idx = n;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.actionListener != null) {
            this.owner.actionListener.onViewAction(view, this.idx);
            this.owner.actionListener.onAction();
        }
    }
}
