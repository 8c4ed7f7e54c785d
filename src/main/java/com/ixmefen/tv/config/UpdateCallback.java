/*
 * Carries an HTTP outcome back to the checker's dataHandler as a message whose code depends on
 * which path started the request. Results go as code 1 (normal) or 3 (upgrade pending) with the
 * reply attached as the message object. Errors go as code 2 or 4 with no payload. Nothing is sent
 * when dataHandler is null.
 */
package com.ixmefen.tv.config;

import android.os.Message;
import android.util.Log;

import com.ixmefen.tv.http.ResultCallback;

class UpdateCallback implements ResultCallback {

    final EntryUpdateChecker checker;
    private final boolean fromRefresh;

    UpdateCallback(EntryUpdateChecker entryUpdateChecker, boolean force) {
        this.checker = entryUpdateChecker;
        // Holds the needUpdate value passed to requestServerData at send time, not its later
        // value.
        this.fromRefresh = force;
    }

    @Override // com.ixmefen.tv.http.ResultCallback
    public void onResult(Object result) {
        if (this.checker.dataHandler != null) {
            Message m = new Message();
            if (!this.fromRefresh) {
                m.what = 1;
            } else {
                m.what = 3;
            }
            m.obj = result;
            this.checker.dataHandler.sendMessage(m);
        }
    }

    @Override // com.ixmefen.tv.http.ResultCallback
    public void onError(String errorMessage) {
        if (this.checker.dataHandler != null) {
            if (!this.fromRefresh) {
                this.checker.dataHandler.sendEmptyMessage(2);
            } else {
                this.checker.dataHandler.sendEmptyMessage(4);
            }
            Log.w("EntryUpdateCheck::onError", errorMessage);
        }
    }
}
