/*
 * Copies the grid's selection into the result adapter and tracks each selection with the analytics
 * tracker, while clearing the selection does nothing.
 */
package com.ixmefen.tv;

import android.view.View;
import android.widget.AdapterView;

import com.ixmefen.tv.util.AnalyticsTracker;

class SearchItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final SearchAct activity;

    SearchItemSelectedListener(SearchAct act) {
        activity = act;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (activity.resultAdapter != null) {
            activity.resultAdapter.setSelectedPosition(position);
        }
        // The selection is recorded even when no adapter is set.
        AnalyticsTracker.getInstance().track(0, activity.getClass().getName(), "选择搜索结果,使其获得光标", view.isInTouchMode());

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
