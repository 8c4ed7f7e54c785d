package com.ixmefen.tv;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a pick in the episode dialog (the dialog closes itself first). The position on the
 * current page is mapped to the whole-list index; a valid pick becomes the episode number, shows
 * "第N集" on the episode button and starts the player.
 */
class EpisodeClickListener implements AdapterView.OnItemClickListener {
    final FilmDetailsAct activity;

    EpisodeClickListener(FilmDetailsAct act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int real = activity.playLinkManager.getRealPosition(position);
        if (real >= 0) {
            activity.episodeNumber = real + 1;
            activity.playLinkManager.setSelectedPosition(real);
            activity.updateEpisodeButton();
            activity.startPlayer();
        }
    }
}
