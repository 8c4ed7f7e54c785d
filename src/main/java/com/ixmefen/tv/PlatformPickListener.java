/*
 * Handles a tap in the platform list dialog on the details screen. It selects the tapped row's
 * position, closes the dialog and records the choice.
 */
package com.ixmefen.tv;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.ixmefen.tv.util.AnalyticsTracker;

class PlatformPickListener implements AdapterView.OnItemClickListener {
    final FilmDetailsAct activity;
    private final AlertDialog dialog;

    PlatformPickListener(FilmDetailsAct act, AlertDialog dialog) {
        activity = act;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long itemId) {
        activity.selectEpisode(position);
        // cancel() rather than dismiss(), so any cancel listener set on the dialog also runs
        // before it closes.
        dialog.cancel();
        AnalyticsTracker.getInstance().track(1, activity.getClass().getName(), "详情页 选平台", view.isInTouchMode());
    }
}
