package com.ixmefen.tv;

import android.view.View;

/**
 * Shows the playback controls on click.
 */
class ShowControlsClickListener implements
    android.view.View.OnClickListener {
    ShowControlsClickListener(IxmeFenPlayAct g) {
        activity = g;
    }

    public void onClick(View view) {
        // 0 is View.VISIBLE, so clicks while the controls are showing are ignored.
        if (activity.controlsView.getVisibility() != 0) {
            activity.showControls();
        }
    }

    final IxmeFenPlayAct activity;

}
