/*
 * Connects the play activity's surface to TvPlayer and records surface creation and destruction as
 * analytics events.
 */
package com.ixmefen.tv;

import android.view.SurfaceHolder;

import com.ixmefen.tv.media.TvPlayer;
import com.ixmefen.tv.util.AnalyticsTracker;

class SurfaceCallback implements
        SurfaceHolder.Callback {
    SurfaceCallback(IxmeFenPlayAct g) {
        activity = g;
    }

    public void surfaceChanged(SurfaceHolder holder,
            int whatFormat, int whatWidth, int whatHeight) {
    }

    public void surfaceCreated(SurfaceHolder holder) {
        // Set holder back to player
        try {
            // A failure to attach is only printed, so the creation event is still tracked.
            TvPlayer.setSurfaceHolder(holder);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        AnalyticsTracker.getInstance().track(
            0,
            activity.getClass().getName(),
            "播放页 surfaceView 被创建");
    }

    /**
     * Destruction is only tracked; the holder is not detached from TvPlayer here.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        AnalyticsTracker.getInstance().track(
            0,
            activity.getClass().getName(),
            "播放页 surfaceView 被销毁");
    }

    final IxmeFenPlayAct activity;

}
