/*
 * Requests the next search page while the search reports more items in total than the adapter
 * holds.
 */
package com.ixmefen.tv;

import android.util.Log;

import com.ixmefen.tv.adapter.LoadMoreListener;

class SearchLoadMoreListener implements LoadMoreListener {
    final SearchAct activity;

    SearchLoadMoreListener(SearchAct act) {
        activity = act;
    }

    @Override
    public void onLoadMore2() {
        if (activity.searchRequest.getTotal() > activity.resultAdapter.getCount()) {
            if (activity.searchRequest != null) {
                activity.searchRequest.loadNextPage();
            } else {
                Log.e("SearchAct::onLoadMoreListener::onLoadMore()",
                    "mSearchHttp == null can not request next page!");
            }
        }
    }

    @Override
    public boolean canLoadMore(int firstVisibleItem, int visibleItemCount) {
        // With firstVisibleItem 10 and visibleItemCount 20, 20 - 10 = 10 is within 40, so more may
        // be loaded.
        return visibleItemCount - firstVisibleItem <= 40;
    }
}
