package com.ixmefen.tv;

import android.view.View;

/**
 * Shows the episode list on click.
 */
class ShowControlsClickListener implements
    android.view.View.OnClickListener {
    ShowControlsClickListener(IxmeFenPlayAct g) {
        activity = g;
    }

    public void onClick(View view) {
        // 0 is View.VISIBLE, so clicks while the list is showing are ignored.
        if (activity.episodePanel.getVisibility() != 0) {
            activity.showEpisodeList();
        }
    }

    final IxmeFenPlayAct activity;

}
