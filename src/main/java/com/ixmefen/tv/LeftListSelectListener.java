package com.ixmefen.tv;

import android.view.View;
import android.widget.AdapterView;

/**
 * Left menu selection: highlights the row and schedules its category. setupViews calls it
 * with (null, null, 0, 0L) to select the first row.
 */
class LeftListSelectListener implements AdapterView.OnItemSelectedListener {
    final IxmeFenHomeAct host;

    LeftListSelectListener(IxmeFenHomeAct host) {
        this.host = host;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        host.scheduleSelection(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
