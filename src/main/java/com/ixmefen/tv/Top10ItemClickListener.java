/*
 * Opens the film details screen for a clicked top-10 row, passing the row's entry id under the
 * extra key entry_id. Other views, and rows with a null id, do nothing.
 */
package com.ixmefen.tv;

import android.content.Intent;
import android.view.View;

import com.ixmefen.tv.view.preference.Top10Preference;

class Top10ItemClickListener implements View.OnClickListener {
    final IxmeFenTop10Act activity;

    Top10ItemClickListener(IxmeFenTop10Act act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof Top10Preference) {
            String id = ((Top10Preference) v).getEntryBean().getId();
            if (id != null) {
                Intent intent = new Intent(activity, FilmDetailsAct.class);
                intent.putExtra("entry_id", id);
                activity.startActivity(intent);
            }
        }
    }
}
