/*
 * Starts SearchAct from the home screen and records the click in analytics.
 */
package com.ixmefen.tv;

import android.content.Intent;
import android.view.View;

import com.ixmefen.tv.util.AnalyticsTracker;

/**
 * The bar's search button opens the search screen.
 */
class SearchClickListener implements View.OnClickListener {
    final IxmeFenHomeAct host;

    SearchClickListener(IxmeFenHomeAct host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.startActivity(new Intent(host, SearchAct.class));
        // Logged after the start request with the host's class name; isInTouchMode tells a touch
        // from a key press.
        AnalyticsTracker.getInstance().track(1, host.getClass().getName(), "点击搜索按钮", v.isInTouchMode());
    }
}
