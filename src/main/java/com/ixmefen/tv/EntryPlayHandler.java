/*
 * Main-thread dispatcher for the entry play screen. Message 1 hides the top tip and message 2
 * refreshes the time display; any other code is ignored.
 */
package com.ixmefen.tv;

import android.os.Handler;
import android.os.Message;

class EntryPlayHandler extends Handler {
    final VeryCDREntryPlayAct activity;

    EntryPlayHandler(VeryCDREntryPlayAct act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.showTopTip(false, false);
                break;
            case 2:
                activity.updateTime();
                break;
        }
    }
}
