package com.ixmefen.tv;

import android.view.View;
import android.widget.AdapterView;

/**
 * OK on a left menu row moves the focus into the shown category.
 */
class LeftListClickListener implements AdapterView.OnItemClickListener {
    final IxmeFenHomeAct host;

    LeftListClickListener(IxmeFenHomeAct host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.stopCategory(host.currentPosition);
    }
}
