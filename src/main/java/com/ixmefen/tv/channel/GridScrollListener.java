/*
 * Handles AbsListView scroll callbacks. It asks for another page when the visible end is near the
 * item count, and it reports the position to positionListener in rows rather than items.
 */
package com.ixmefen.tv.channel;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
    final GridViewFragment fragment;
    GridScrollListener(GridViewFragment f) {
        fragment = f;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (fragment.loadMoreListener != null && fragment.loadMoreListener.isNearEnd(firstVisibleItem + visibleItemCount, totalItemCount)) {
            fragment.loadMoreListener.onLoadRequested();
        }
        if (fragment.positionListener != null) {
            fragment.positionListener.onValue(0);
            // Rows round up: with 5 columns and 83 items, 83 / 5 = 16, and the remainder of 3 adds
            // one row for 17.
            int panelCount = firstVisibleItem / fragment.gridView.getNumColumns();
            int totalPanelCount = totalItemCount / fragment.gridView.getNumColumns();
            if (totalItemCount % fragment.gridView.getNumColumns() != 0) {
                ++totalPanelCount;
            }
            fragment.positionListener.onRange(panelCount, totalPanelCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int arg1) {
    }
}
