/*
 * Retry button handler for SearchAct: each click asks the activity's search handler to search the
 * current keyword again, but only when both the search handler and the key handler exist.
 */
package com.ixmefen.tv;

import android.util.Log;
import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final SearchAct activity;

    RetryClickListener(SearchAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        Log.i("fortest::SearchAct::onCreate", "onClick 点击重试 按钮");
        if (activity.searchHandler != null && activity.keyHandler != null) {
            activity.searchHandler.sendMessage(activity.searchHandler.obtainMessage(17, activity.keyHandler.getKeyword()));
        }
    }
}
