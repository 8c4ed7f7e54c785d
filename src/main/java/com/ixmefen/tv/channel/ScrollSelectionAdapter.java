/*
 * Forwards the scroll list view's selection changes to the adapter's onItemSelected, ignoring them
 * until the first page has built the adapter.
 */
package com.ixmefen.tv.channel;

import com.ixmefen.tv.widget.scroll.ScrollSelectionListener;

class ScrollSelectionAdapter implements ScrollSelectionListener {
    final GridViewFragment fragment;
    ScrollSelectionAdapter(GridViewFragment f) {
        fragment = f;
    }

    @Override
    public void onSelectionChanged(int x, int no) {
        if (fragment.adapter != null) {
            fragment.adapter.onItemSelected(x, no);
        }
    }
}
