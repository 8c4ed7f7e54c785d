/*
 * On click, shows the seek bar through the activity unless its layout is already visible.
 */
package com.ixmefen.tv;

import android.view.View;

class ShowControlsListener implements View.OnClickListener {
    final XunLeiPlayAct activity;

    ShowControlsListener(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (activity.seekBarLayout.getVisibility() != View.VISIBLE)
            activity.showSeekBar();
    }
}
