/*
 * Tracks buffering stalls: a stall start shows panel 2 and cancels pending message 9 on the
 * screen's handler, and a stall end hides the panel and sends message 9 again.
 */
package com.ixmefen.tv;

import android.media.MediaPlayer;
import android.util.Log;

class XunLeiInfoListener implements MediaPlayer.OnInfoListener {
    final XunLeiPlayAct activity;

    XunLeiInfoListener(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        Log.v("myLog", "onInfo .. what = " + what + " , extra = " + extra);
        // A destroyed screen, or one without a handler, is left alone.
        if (activity.destroyed)
            return false;

        if (activity.handler == null)
            return false;

        switch (what){
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                activity.hidePanel(2);
                activity.handler.sendEmptyMessage(9);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                activity.showPanel(2);
                activity.handler.removeMessages(9);
                break;
        }
        // Every info code is left unhandled.
        return false;
    }
}
