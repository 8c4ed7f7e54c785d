/*
 * Triggers paging while the result grid scrolls. The activity's result listener compares the
 * position just past the last visible row with the total, for example 8 + 6 = 14 of 20, and loads
 * more when it allows.
 */
package com.ixmefen.tv;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {

    final SearchAct activity;

    SearchScrollListener(SearchAct act) {
        activity = act;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.resultListener.canLoadMore(firstVisibleItem + visibleItemCount, totalItemCount)) {
            activity.resultListener.onLoadMore2();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
