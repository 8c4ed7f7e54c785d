/*
 * Closes the dialog passed into onClick, whatever the which index holds, so one instance can serve
 * any dialog button.
 */
package com.ixmefen.tv;

import android.content.DialogInterface;

/**
 * 不感兴趣 in the recommended-app dialog: closes it.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final IxmeFenHomeAct home;

    DismissClickListener(IxmeFenHomeAct home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
