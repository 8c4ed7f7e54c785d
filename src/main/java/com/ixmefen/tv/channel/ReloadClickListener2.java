/*
 * Retry button of the reload panel: it sends the stored request again with its stored callback and
 * shows the loading state, and it ignores clicks during a load.
 */
package com.ixmefen.tv.channel;

import android.view.View;

import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.util.AnalyticsTracker;

class ReloadClickListener2 implements View.OnClickListener {

    final GridViewFragment fragment;

    ReloadClickListener2(GridViewFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        if (fragment.loading) {
            return;
        }
        // Set before sending, as loadPage does.
        fragment.loading = true;
        HttpTaskFactory.getInstance().sendPlainRequest(fragment.callback, fragment.request);
        fragment.reloadPanel.setState(1);
        AnalyticsTracker.getInstance().track(1, fragment.getClass().getName(), "数据加载失败，重新加载按钮被点击", v.isInTouchMode());

    }
}
