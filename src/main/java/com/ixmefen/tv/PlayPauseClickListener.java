/*
 * Toggles playback: if paused it resumes, passing false to resumePlayback; otherwise it pauses and
 * schedules the controls to hide.
 */
package com.ixmefen.tv;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final IxmeFenPlayAct host;

    PlayPauseClickListener(IxmeFenPlayAct host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.paused) {
            host.resumePlayback(false);
        } else {
            host.pausePlayback();
            host.scheduleHideControls();
        }
    }

}
