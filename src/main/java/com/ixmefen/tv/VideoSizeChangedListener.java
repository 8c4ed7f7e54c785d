/*
 * Stores the new video size on the play activity and asks it to lay the video out again.
 */
package com.ixmefen.tv;

import android.media.MediaPlayer;

/**
 * Class for listen video size changed
 */
class VideoSizeChangedListener implements
        MediaPlayer.OnVideoSizeChangedListener {
    VideoSizeChangedListener(IxmeFenPlayAct g) {
        activity = g;
    }

    public void onVideoSizeChanged(MediaPlayer mp,
            int whatWidth, int whatHeight) {
        activity.videoWidth = whatWidth;
        activity.videoHeight = whatHeight;
        // The screen mode button's tag chooses the layout. An Integer tag of 0 passes true to
        // updateVideoLayout; any other Integer, a missing tag or a non-Integer tag leaves type at
        // 1 and passes false.
        int type = 1;
        if ((((IxmeFenPlayAct)activity).screenModeButton.getTag() != null)
            && ((IxmeFenPlayAct)activity).screenModeButton.getTag() instanceof Integer) {
            type = (Integer) ((IxmeFenPlayAct)activity).screenModeButton
                .getTag();
        }
        activity.updateVideoLayout(type == 0);
    }

    final IxmeFenPlayAct activity;

}
