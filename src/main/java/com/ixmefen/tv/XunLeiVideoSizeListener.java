/*
 * Stores the new video size on the play screen and refits the video view.
 */
package com.ixmefen.tv;

import android.media.MediaPlayer;

class XunLeiVideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
    final XunLeiPlayAct activity;

    XunLeiVideoSizeListener(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        activity.videoWidth = width;
        activity.videoHeight = height;

        // The mode comes from soundButton's Integer tag, 1 when there is none; only tag 0 passes
        // true to resizeVideoView.
        int flag = 1;
        if ((activity.soundButton.getTag() != null) && (activity.soundButton.getTag() instanceof Integer)) {
            flag = (Integer)(activity.soundButton.getTag());
        }

        activity.resizeVideoView(flag == 0);
    }
}
