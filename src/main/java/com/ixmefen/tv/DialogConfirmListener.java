package com.ixmefen.tv;

import android.app.AlertDialog;
import android.view.View;

/**
 * 筛选 in the MENU dialog: closes it and opens the filter dialog.
 */
class DialogConfirmListener implements View.OnClickListener {
    final IxmeFenHomeAct host;

    private final AlertDialog dialog;

    DialogConfirmListener(IxmeFenHomeAct host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        host.filterButton.performClick();
    }
}
