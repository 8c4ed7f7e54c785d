/*
 * Main-thread message hub for the player screen. Message 8 sets the player listeners, creates the
 * video surface and passes its payload on as message 10, which builds the current channel and
 * starts playback. Seek messages 5 and 6 show a direction status and queue message 7, which
 * resumes playback one second later. Message 9 refreshes the progress bar and time labels and
 * queues itself every second. The other codes show or hide panels, the seek bar, the controls and
 * the top tips. Nothing runs once the activity is destroyed or its handler is null.
 */
package com.ixmefen.tv;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;

import com.ixmefen.tv.media.TvPlayer;
import com.ixmefen.tv.model.Channel;

class XunLeiPlayHandler extends Handler {
    final XunLeiPlayAct activity;

    XunLeiPlayHandler(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.destroyed || activity.handler == null)
            return;
        switch (msg.what) {
            case 5:
                activity.showStatusTimed(1);
                // Removing queued 7s first means a burst of seeks resumes playback only once, one
                // second after the last seek.
                activity.handler.removeMessages(7);
                activity.handler.sendEmptyMessageDelayed(7, 1000);
                break;
            case 6:
                activity.showStatusTimed(2);
                activity.handler.removeMessages(7);
                activity.handler.sendEmptyMessageDelayed(7, 1000);
                break;
            case 7:
                if (!TvPlayer.isPlaying()) {
                    activity.showPanel(2);
                }
                activity.resetHideTimer();
                activity.resumePlayback(true);
                break;
            case 8:
                TvPlayer.setOnBufferingUpdateListener(activity.bufferingListener);
                TvPlayer.setOnPreparedListener(activity.preparedListener);
                TvPlayer.setOnInfoListener(activity.infoListener);
                TvPlayer.setOnCompletionListener(activity.completionListener);
                TvPlayer.setOnErrorListener(activity.errorListener);
                TvPlayer.setOnVideoSizeChangedListener(activity.videoSizeListener);
                TvPlayer.initMediaPlayer();
                // The surface is then added at index 0 of frame_main, beneath its existing
                // children; -1 by -1 is MATCH_PARENT in both directions.
                activity.surfaceView = TvPlayer.createSurfaceView();
                ((RelativeLayout) activity.findViewById(R.id.frame_main)).addView(activity.surfaceView, 0, new RelativeLayout.LayoutParams(-1, -1));
                activity.resizeVideoView(false);
                activity.toggleSpeedView();
                // msg.obj is passed on unchanged and is read as a PlayLinkInfo in case 10.
                activity.handler.sendMessage(activity.handler.obtainMessage(10, msg.obj));
                break;
            case 9:
                activity.seekBar.setProgress(TvPlayer.getCurrentPosition());
                // Holds the current position in milliseconds; for example, 125000 is shown as
                // formatTime(125).
                activity.retryCount = TvPlayer.getCurrentPosition();
                activity.leftTimeText.setText(XunLeiPlayAct.formatTime(activity.retryCount / 1000));
                activity.rightTimeText.setText(XunLeiPlayAct.formatTime(TvPlayer.getDuration() / 1000));
                if (TvPlayer.isPlaying()) {
                    activity.hidePanel(2);
                } else {
                    activity.showPanel(2);
                }
                activity.handler.removeMessages(9);
                // Self-repeating tick: each run removes duplicates and queues the next one after
                // 1000 ms, so only one tick stays pending.
                activity.handler.sendEmptyMessageDelayed(9, 1000);
                break;
            case 10:
                activity.skipPlayerControl = false;
                PlayLinkInfo tmpLink = (PlayLinkInfo) msg.obj;
                if (tmpLink != null) {
                    activity.currentEpisode = new Channel();
                    activity.currentEpisode.setUrl(tmpLink.name);
                    activity.setupViews();
                    activity.playNextEpisode();
                }
                break;
            case 11:
                activity.skipPlayerControl = false;
                activity.showStatus(5, "视频加载失败", 2000);
                break;
            case 13:
                activity.showSeekBar();
                break;
            case 14:
                // 8 is View.GONE, so hideSeekBar runs whenever the bar is visible or invisible.
                if (activity.seekBarLayout.getVisibility() != 8) {
                    activity.hideSeekBar();
                }
                break;
            case 20:
                activity.hidePanel(1);
                break;
            case 21:
                if (activity.isPaused) {
                    activity.showStatusTimed(0);
                }
                break;
            case 22:
                activity.hideControls();
                break;
            case 100001:
                activity.handler.removeMessages(100001);
                Log.i("fortest", "handler HIND_TOP_EPISODE_TIPS");
                activity.showTopTips(false, false);
                break;
        }
    }
}
