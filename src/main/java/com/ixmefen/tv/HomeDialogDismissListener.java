package com.ixmefen.tv;

import android.content.DialogInterface;

/**
 * The recommended-app dialog is gone: the home screen drops it.
 */
class HomeDialogDismissListener implements DialogInterface.OnDismissListener {
    final IxmeFenHomeAct home;

    HomeDialogDismissListener(IxmeFenHomeAct home) {
        this.home = home;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        home.recommendDialog = null;
    }
}
