/*
 * Handles the cancel button of the clear-history prompt by dismissing the dialog. The host
 * reference is stored but not read here.
 */
package com.ixmefen.tv;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ClearHistoryClickListener host;

    CancelClickListener(ClearHistoryClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
