package com.ixmefen.tv;

import android.os.Handler;
import android.os.Message;

/**
 * Delayed left-menu selection: what 0 carries the chosen position in arg1 and shows that
 * category (see IxmeFenHomeAct.scheduleSelection).
 */
class HomeMessageHandler extends Handler {
    final IxmeFenHomeAct host;

    HomeMessageHandler(IxmeFenHomeAct host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && host.categories != null) {
            host.showCategory(msg.arg1);
        }
    }
}
