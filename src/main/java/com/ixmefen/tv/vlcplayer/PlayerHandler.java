/*
 * Receives libVLC player events and surface-resize requests on the activity's thread and turns
 * them into actions on a VideoActivity that it holds only weakly. The activity registers it with
 * the libVLC EventHandler, which delivers each event code under the "event" key of the message
 * Bundle. Messages whose what is 3 make it call changeSurfaceSize. The event branches show toasts,
 * hide the loading spinner, or close the activity.
 */
package com.ixmefen.tv.vlcplayer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ixmefen.tv.util.ToastUtil;

import java.lang.ref.WeakReference;

/**
 * 播放器事件处理器
 */
class PlayerHandler extends Handler {
    /**
     * Held weakly so a queued or delayed message cannot keep a finished activity alive;
     * handleMessage drops messages once the reference is cleared.
     */
    private WeakReference activityRef;
    /**
     * Set once the delayed resize has been scheduled, so later 268 events post no further
     * messages.
     */
    boolean delayedRefreshPending = false;

    public PlayerHandler(VideoActivity paramVideoActivity) {
        super();
        this.activityRef = new WeakReference(paramVideoActivity);
    }

    @Override
    public void handleMessage(Message msg) {
        VideoActivity activity = (VideoActivity) this.activityRef.get();

        if (null == activity) {
            return;
        }

        if (msg.what == 3) { // SURFACE_SIZE
            Log.i("VideoActivity::handleMessage", "SURFACE_SIZE");
            activity.changeSurfaceSize();
        }
        // Runs for every message, including the resize message; its empty Bundle yields 0 from
        // getInt, so it matches no case.
        Bundle data = msg.getData();
        // 播放器事件
        switch (data.getInt("event")) {
            case 260:
                // A reported length of zero or less counts as a failed parse: the toast shows the
                // length and the activity closes.
                if (activity.libVlc != null && activity.libVlc.getLength() <= 0L) {
                    String text = "对不起，视频解析时长为： " + activity.libVlc.getLength() + "，视频播放失败!";
                    ToastUtil.show(activity, text);
                    activity.finish();
                } else {
                    //启动正常，隐藏加载动画
                    activity.setControlsVisible(false);
                }
                break;
            case 266:
                ToastUtil.show(activity, "对不起，播放器异常退出");
                break;
            case 265:
                //自动退出
                activity.finish();
                break;
            case 268:
                if (!this.delayedRefreshPending) {
                    sendEmptyMessageDelayed(3, 500L);
                    this.delayedRefreshPending = true;
                }
                break;
        }
    }
}
