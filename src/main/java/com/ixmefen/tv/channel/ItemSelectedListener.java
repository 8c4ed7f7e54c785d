/*
 * Passes the grid's selected position to the adapter's selectPosition. Selections made before the
 * adapter exists are ignored, and losing the selection does nothing.
 */
package com.ixmefen.tv.channel;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final GridViewFragment fragment;
    ItemSelectedListener(GridViewFragment f) {
        fragment = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        if (fragment.adapter != null) {
            fragment.adapter.selectPosition(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
