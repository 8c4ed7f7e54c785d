/*
 * Click handler for one TextMenuLayout item that reports its index through onViewAction; unlike
 * the popup list it does not call onAction.
 */
package com.ixmefen.tv.view;

import android.view.View;

class TextMenuClickListener
implements View.OnClickListener {
    private final int idx;
    final TextMenuLayout owner;

    TextMenuClickListener(TextMenuLayout owner, int idx) {
        this.owner = owner;
        this.idx = idx;
    }

    public void onClick(View view) {
        if (owner.actionListener != null) {
            owner.actionListener.onViewAction(view, idx);
        }
    }
}
