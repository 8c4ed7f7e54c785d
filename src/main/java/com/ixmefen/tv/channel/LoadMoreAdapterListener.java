/*
 * Decides when to fetch another page and asks loadPage to append it. Nothing is sent while
 * loading, before the adapter exists, or once the adapter holds totalCount items.
 */
package com.ixmefen.tv.channel;

import com.ixmefen.tv.adapter.LoadMoreListener2;
import com.ixmefen.tv.util.AnalyticsTracker;

class LoadMoreAdapterListener implements LoadMoreListener2 {
    final GridViewFragment fragment;
    LoadMoreAdapterListener(GridViewFragment f) {
        fragment = f;
    }

    @Override
    public void onLoadRequested() {
        if (fragment.loading || fragment.adapter == null) {
            return;
        }
        if (fragment.adapter.getItems().size() >= fragment.totalCount) {
            return;
        }
        fragment.requestedPage = fragment.loadedPage;
        fragment.requestedPage++;
        fragment.loadPage(fragment.requestedPage, true);
        AnalyticsTracker.getInstance().track(3, fragment.getClass().getName(), "列表页，加载更多列表数据被触发 catalog：" + fragment.catalogId);
    }

    @Override
    public boolean isNearEnd(int currentPosition, int count) {
        // With 160 items, position 120 leaves 40 and counts as near the end, but 119 leaves 41 and
        // does not; a count of 0 never does.
        if (count != 0 && count - currentPosition <= 40) {
            return true;
        } else {
            return false;
        }
    }
}
