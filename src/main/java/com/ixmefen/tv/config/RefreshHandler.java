/*
 * Runs the periodic refresh: message code 5, posted with a one-hour delay by UpdateMessageHandler,
 * calls EntryUpdateChecker.refresh, and every other code is ignored.
 */
package com.ixmefen.tv.config;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class RefreshHandler extends Handler {

    final EntryUpdateChecker checker;

    RefreshHandler(EntryUpdateChecker updateChecker) {
        this.checker = updateChecker;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                this.checker.refresh();
                Log.i("EntryUpdateCheck::mHandlerOfRefresh::handleMessage()", "end");
                return;
            default:
                return;
        }
    }
}
