/*
 * Key listener of the MENU dialog that closes the dialog only when the key is released.
 */
package com.ixmefen.tv;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * BACK or MENU closes the MENU dialog.
 */
class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    final IxmeFenHomeAct host;

    private final AlertDialog dialog;

    DialogBackKeyListener(IxmeFenHomeAct host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
        // Both the DOWN and UP events of these keys are consumed, so the dialog's own BACK
        // handling never runs and one press closes it once.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dialog.dismiss();
            }
            return true;
        }
        return false;
    }
}
