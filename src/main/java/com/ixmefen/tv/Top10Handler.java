/*
 * Handler for the top-10 screen that holds the activity only weakly, so a pending message does not
 * keep it reachable. Message 1 fills the list.
 */
package com.ixmefen.tv;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class Top10Handler extends Handler {
    private WeakReference activityRef;

    public Top10Handler(IxmeFenTop10Act act) {
        activityRef = new WeakReference(act);
    }

    @Override
    public void handleMessage(Message msg) {
        IxmeFenTop10Act activity = (IxmeFenTop10Act) activityRef.get();
        if (activity != null)
            switch (msg.what) {
                case 1:
                    activity.populateList();
                    break;
            }
    }
}
