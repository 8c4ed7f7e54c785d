package com.ixmefen.tv;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

/**
 * 搜索 in the MENU dialog: closes it and opens the search screen.
 */
class DialogOkListener implements View.OnClickListener {
    final IxmeFenHomeAct host;

    private final AlertDialog dialog;

    DialogOkListener(IxmeFenHomeAct host, AlertDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        host.startActivity(new Intent(host, SearchAct.class));
    }
}
