/*
 * Connects the update checker to a collection grid. Whenever the checker's map changes, the
 * checker refills the adapter's current items and the result is set back on the adapter; the map
 * argument itself is unused.
 */
package com.ixmefen.tv.adapter;

import com.ixmefen.tv.config.EntryUpdateChecker;
import com.ixmefen.tv.config.UpdateMapListener;

import java.util.Map;

class CollectionDataListener implements UpdateMapListener {

    final CollectionGridAdapter adapter;

    CollectionDataListener(CollectionGridAdapter adp) {
        adapter = adp;
    }

    @Override
    public void onMapUpdated(Map map) {
        adapter.setItems(EntryUpdateChecker.getInstance().fillEntries(adapter.items));
    }
}
