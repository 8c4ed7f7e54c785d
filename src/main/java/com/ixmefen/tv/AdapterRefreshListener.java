/*
 * Keeps the left menu in step with update counts: every count change makes the adapter redraw, so
 * the badges reread the current count.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.config.UpdateCountListener;

import java.util.Map;

class AdapterRefreshListener implements UpdateCountListener {
    final LeftListAdapter adapter;

    AdapterRefreshListener(LeftListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCountChanged(int count, Map updateCounts) {
        adapter.notifyDataSetChanged();
    }
}
