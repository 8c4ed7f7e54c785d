/*
 * Mirrors the grid's focus on the adapter: gaining focus activates the grid view's selected
 * position and losing it deactivates the selection. Both are skipped until the first page has
 * built the adapter.
 */
package com.ixmefen.tv.channel;

import android.view.View;

class FocusChangeListener implements View.OnFocusChangeListener {
    final GridViewFragment fragment;
    FocusChangeListener(GridViewFragment f) {
        fragment = f;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (fragment.adapter != null) {
                fragment.adapter.activateSelection(fragment.gridView.getSelectedItemPosition());
            }
        } else {
            if (fragment.adapter != null) {
                fragment.adapter.deactivateSelection();
            }
        }
    }
}
