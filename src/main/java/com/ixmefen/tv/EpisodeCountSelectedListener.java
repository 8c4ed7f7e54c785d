/*
 * Fills a count label when an episode group is selected, putting the group's getGroupId value
 * inside the label text, and clears the label when nothing is selected.
 */
package com.ixmefen.tv;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixmefen.tv.model.EpisodeGroup;

class EpisodeCountSelectedListener implements AdapterView.OnItemSelectedListener {
    final FilmDetailsAct activity;
    private final TextView countView;

    EpisodeCountSelectedListener(FilmDetailsAct act, TextView view) {
        activity = act;
        countView = view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        EpisodeGroup episodeGroup = (EpisodeGroup) activity.episodeAdapter.getItem(position);
        // A null group leaves the previous text in place.
        if(null != episodeGroup){
            countView.setText("共" + episodeGroup.getGroupId()+ "集");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        countView.setText("");
    }
}
