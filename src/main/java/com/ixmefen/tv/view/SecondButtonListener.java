/*
 * Click handler for a TwoButtonDialog's second button: it closes the dialog, then forwards the
 * click to the caller's listener.
 */
package com.ixmefen.tv.view;

import android.view.View;

class SecondButtonListener
implements View.OnClickListener {
    final TwoButtonDialog owner;
    private final View.OnClickListener listener;

    SecondButtonListener(TwoButtonDialog twoButtonDialog, View.OnClickListener onClickListener) {
        this.owner = twoButtonDialog;
        this.listener = onClickListener;
    }

    public void onClick(View view) {
        // Dismissing first means the listener runs with the dialog already closed; a null listener
        // only closes it.
        this.owner.dialog.dismiss();
        if (this.listener != null) {
            this.listener.onClick(view);
        }
    }
}
