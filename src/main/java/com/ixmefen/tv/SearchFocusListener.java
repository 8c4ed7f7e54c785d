/*
 * Keeps the result adapter's highlight in step with grid focus. Gaining focus marks the grid's
 * currently selected position, and losing focus deactivates the adapter. Nothing happens while no
 * adapter is set.
 */
package com.ixmefen.tv;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

    final SearchAct activity;

    SearchFocusListener(SearchAct act) {
        activity = act;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (activity.resultAdapter != null) {
                activity.resultAdapter.focusPosition(activity.resultGrid.getSelectedItemPosition());
            }
        } else {
            if (activity.resultAdapter != null) {
                activity.resultAdapter.deactivate();
            }
        }
    }
}
