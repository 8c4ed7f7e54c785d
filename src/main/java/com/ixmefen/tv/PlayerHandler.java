package com.ixmefen.tv;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ixmefen.tv.media.TvPlayer;
import com.ixmefen.tv.model.Channel;
import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.model.EpisodeGroup;
import com.ixmefen.tv.model.PlaylistManager;
import com.ixmefen.tv.util.ToastUtil;

/**
 * Message loop of the player screen. Every message is dropped once the activity is finishing or
 * its handler is null, so late delayed messages do nothing.
 */
class PlayerHandler extends Handler {
    final IxmeFenPlayAct host;

    PlayerHandler(IxmeFenPlayAct host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        if (host.finishing || host.handler == null) {
            return;
        }
        switch (msg.what) {
        // 5 and 6 set seek mode 1 or 2 and push message 7 one second out. Repeated presses keep
        // moving it, so 7 runs only 1 s after the last step.
        case 5:
            host.updateSeekMode(1);
            host.handler.removeMessages(7);
            host.handler.sendEmptyMessageDelayed(7, 1000);
            break;
        case 6:
            host.updateSeekMode(2);
            host.handler.removeMessages(7);
            host.handler.sendEmptyMessageDelayed(7, 1000);
            break;
        // Ends a seek, showing the pause button first if the player is stopped.
        case 7:
            if (!TvPlayer.isPlaying()) {
                host.showPauseButton(2);
            }
            host.resetHideTimer();
            host.resumePlaying(true);
            break;
        // All player listeners are attached before the source is set and playback starts. Without
        // a URL the screen shows a toast and finishes. play() gets true only when the logo URL is
        // "qiyi".
        case 8:
            TvPlayer.setOnBufferingUpdateListener(host.bufferingListener);
            TvPlayer.setOnPreparedListener(host.preparedListener);
            TvPlayer.setOnInfoListener(host.infoListener);
            TvPlayer.setOnCompletionListener(host);
            TvPlayer.setOnErrorListener(host.errorListener);
            TvPlayer.setOnVideoSizeChangedListener(host.videoSizeListener);
            if (host.playUrlBean != null && !TextUtils.isEmpty(host.playUrlBean.getUrl())) {
                TvPlayer.initMediaPlayer();
                TvPlayer.setDataSource(host.playUrlBean.getUrl());
                host.resetPlaybackState();
                TvPlayer.play("qiyi".equals(host.playUrlBean.getLogoUrl()));
            } else {
                Log.i("IxmeFenPlayAct::handleMessage", "playUrlBean == " + String.valueOf(host.playUrlBean));
                if (host.playUrlBean != null) {
                    Log.i("IxmeFenPlayAct::handleMessage", "playUrlBean.url == " + host.playUrlBean.getUrl());
                }
                ToastUtil.show(host.context, "视频资源获取失败，请稍后尝试");
                host.finish();
            }
            break;
        // A 1 s progress tick that reschedules itself. The max is read from the duration only
        // while it is still 0. Times are in ms and shown in seconds, so key steps of 10000 move 10
        // s.
        case 9:
            if (host.seekBar.getMax() == 0) {
                host.seekBar.setMax(TvPlayer.getDuration());
                host.seekBar.setKeyProgressIncrement(10000);
            }
            host.seekBar.setProgress(TvPlayer.getCurrentPosition());
            host.currentPosition = TvPlayer.getCurrentPosition();
            host.currentTimeView.setText(IxmeFenPlayAct.formatTime(host.currentPosition / 1000));
            host.durationView.setText(IxmeFenPlayAct.formatTime(TvPlayer.getDuration() / 1000));
            if (TvPlayer.isPlaying()) {
                host.showPlayButton(2);
            } else {
                host.showPauseButton(2);
            }
            host.handler.removeMessages(9);
            host.handler.sendEmptyMessageDelayed(9, 1000);
            break;
        case 10:
            host.loading = false;
            host.playUrlBean = (Channel) msg.obj;
            host.startPlaying(msg.arg1);
            break;
        // A retry of the current episode; arg1 is passed through.
        case 11:
            host.loading = false;
            host.showToast(5, "视频加载失败，正在重试", 2000);
            host.prepareEpisodeChange((Episode) host.episodes.get(host.episodeIndex), msg.arg1);
            break;
        case 13:
            if (host.controlPanel.getVisibility() == View.GONE) {
                host.showControls();
            }
            break;
        case 14:
            if (host.controlPanel.getVisibility() != View.GONE) {
                host.hideControls();
            }
            break;
        case 16:
            // Copies the fetched episodes into the playlist with the same title; an unknown title
            // is ignored.
            EpisodeGroup gropu = ((PlaylistManager) msg.obj).getCurrent();
            if (gropu != null) {
                EpisodeGroup old = host.playlistManager.findPlaylist(gropu.getTitle());
                if (old != null) {
                    old.setEpisodes(gropu.getEpisodes());
                }
            }
            break;
        case 17:
            EpisodeGroup result = (EpisodeGroup) msg.obj;
            host.updateEpisodes(result);
            break;
        case 18:
            host.playUrlBean = (Channel) msg.obj;
            host.loadPlayUrl();
            break;
        case 19:
            host.resetSource();
            host.showToast(5, "平台切换失败，请稍后尝试", 2000);
            break;
        case 20:
            host.showPlayButton(1);
            break;
        case 21:
            if (host.paused) {
                host.updateSeekMode(0);
            }
            break;
        case 22:
            host.dismissVolumeHint();
            break;
        case 23:
            boolean fullScreen = ((Boolean) msg.obj).booleanValue();
            host.setScreenMode(fullScreen);
            break;
        // 256 and 257 both end a quality switch, so switchingQuality is cleared on success and
        // failure alike. A null channel counts as failure.
        case 256:
            host.switchingQuality = false;
            if (msg.obj != null) {
                host.playUrlBean = (Channel) msg.obj;
                host.doSwitchQuality(host.playUrlBean.getUrl());
            } else {
                ToastUtil.showLong(host, "清晰度切换失败，请重试...");
            }
            break;
        case 257:
            host.switchingQuality = false;
            ToastUtil.showLong(host, "清晰度切换失败，请重试...");
            break;
        default:
            break;
        }
    }
}
