/*
 * Refits the video surface when the system UI visibility flags change, by passing the activity's
 * stored video geometry through setSurfaceSize again.
 */
package com.ixmefen.tv.vlcplayer;

import android.view.View;

class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
    final VideoActivity activity;

    SystemUiListener(VideoActivity videoActivity) {
        this.activity = videoActivity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Repeated notifications with the same flags cause no relayout; the field starts at -1.
        if (visibility != this.activity.lastUiVisibility) {
            this.activity.setSurfaceSize(this.activity.videoWidth, this.activity.videoHeight,
                    this.activity.sarNum, this.activity.sarDen, this.activity.darNum, this.activity.darDen);
            this.activity.lastUiVisibility = visibility;
        }
    }
}
