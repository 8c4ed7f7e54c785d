/*
 * Maps MediaPlayer info events to the play activity. Buffering start shows the loading state and
 * removes pending message 9. Buffering end updates the speed view and sends message 9 again.
 */
package com.ixmefen.tv;

import android.media.MediaPlayer;
import android.util.Log;

class InfoListener2 implements MediaPlayer.OnInfoListener {
    InfoListener2(
            IxmeFenPlayAct g) {
        activity = g;
    }

    public boolean onInfo(MediaPlayer mp, int what,
            int extra) {
        Log.v("myLog","onInfo .. what = "+what+" , extra = "+extra);
        // Events after the activity is destroyed, or before it has a handler, are ignored.
        if (!activity.destroyed && activity.handler != null) {
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    activity.updateLoadingState(2);
                    activity.handler
                        .removeMessages(9);
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    activity.updateSpeedView(2);
                    activity.handler
                        .sendEmptyMessage(9);
                    break;

                default:
                    break;

            }
        }
        // Returning false reports the event as not handled.
        return false;
    }

    final IxmeFenPlayAct activity;

}
