/*
 * Dispatches the playback activity's messages, turning the codes posted by loaders and timers into
 * player and UI actions. Code 9 reposts itself every second to refresh the seek bar and the time
 * labels. Codes 5 and 6 each restart a one-second timer for code 7, so the resume waits until the
 * steps stop. Two counters cap automatic retries of play-URL loads (11) and episode-list loads
 * (17), and the matching success codes (10, 16) reset them. Nothing runs once the activity is
 * destroyed or its handler is cleared.
 */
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

class PlayerHandler extends Handler {
    final IxmeFenPlayAct host;
    /**
     * The cap on consecutive automatic retries. With 3, a fourth failure in a row is ignored.
     */
    private static final int MAX_RETRIES = 3;
    /**
     * These counters live in the handler, so their values carry across messages.
     */
    private int urlRetries = 0;
    private int linksRetries = 0;

    PlayerHandler(IxmeFenPlayAct host) {
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        // Delayed messages that arrive after teardown are dropped here.
        if (host.destroyed || host.handler == null) {
            return;
        }
        switch (msg.what) {
        case 5:
            host.showStatusDefault(1);
            // Removing before resending acts as a debounce: a second step within one second pushes
            // the resume back by another second.
            host.handler.removeMessages(7);
            host.handler.sendEmptyMessageDelayed(7, 1000);
            break;
        case 6:
            host.showStatusDefault(2);
            host.handler.removeMessages(7);
            host.handler.sendEmptyMessageDelayed(7, 1000);
            break;
        // Ends a seek, showing the loading spinner first if the player is stopped.
        case 7:
            if (!TvPlayer.isPlaying()) {
                host.updateLoadingState(2);
            }
            host.scheduleHideControls();
            host.resumePlayback(true);
            break;
        case 8:
            // The listeners are registered on TvPlayer first. The playback path then initializes
            // the player, sets the URL, saves history and starts playing.
            TvPlayer.setOnBufferingUpdateListener(host.bufferingUpdateListener);
            TvPlayer.setOnPreparedListener(host.preparedListener);
            TvPlayer.setOnInfoListener(host.infoListener);
            TvPlayer.setOnCompletionListener(host);
            TvPlayer.setOnErrorListener(host.errorListener);
            TvPlayer.setOnVideoSizeChangedListener(host.sizeListener);
            if (host.channel != null && !TextUtils.isEmpty(host.channel.getUrl())) {
                TvPlayer.initMediaPlayer();
                TvPlayer.setDataSource(host.channel.getUrl());
                host.saveHistory();
                // The flag passed to play is true only when the channel's logo URL field equals
                // "qiyi".
                TvPlayer.play("qiyi".equals(host.channel.getLogoUrl()));
            } else {
                Log.i("IxmeFenPlayAct::handleMessage", "playUrlBean == " + String.valueOf(host.channel));
                if (host.channel != null) {
                    Log.i("IxmeFenPlayAct::handleMessage", "playUrlBean.url == " + host.channel.getUrl());
                }
                ToastUtil.show(host.context, "视频资源获取失败，请稍后尝试");
                host.finish();
            }
            break;
        case 9:
            // The max is set once, on the first tick where it is still 0, and key presses move the
            // bar by 10000 in the same units as the position.
            if (host.seekBar.getMax() == 0) {
                host.seekBar.setMax(TvPlayer.getDuration());
                host.seekBar.setKeyProgressIncrement(10000);
            }
            host.seekBar.setProgress(TvPlayer.getCurrentPosition());
            // playPosition is cached on each tick. The labels take that value divided by 1000, so
            // 125000 becomes 125.
            host.playPosition = TvPlayer.getCurrentPosition();
            host.leftLabel.setText(IxmeFenPlayAct.formatTime(host.playPosition / 1000));
            host.rightLabel.setText(IxmeFenPlayAct.formatTime(TvPlayer.getDuration() / 1000));
            if (TvPlayer.isPlaying()) {
                host.updateSpeedView(2);
            } else {
                host.updateLoadingState(2);
            }
            // Removing first means only one code-9 message stays pending, even if 9 was posted
            // from somewhere else too.
            host.handler.removeMessages(9);
            host.handler.sendEmptyMessageDelayed(9, 1000);
            break;
        case 10:
            host.loadingUrl = false;
            // A successful load resets the counter, so the cap applies only to consecutive
            // failures.
            urlRetries = 0;
            host.channel = (Channel) msg.obj;
            host.playEpisode(msg.arg1);
            break;
        // A retry of the current episode, up to MAX_RETRIES times in a row; arg1 is passed through.
        case 11:
            host.loadingUrl = false;
            // Once the cap is reached the failure is dropped without any message, and loadingUrl
            // stays false.
            if (urlRetries < MAX_RETRIES) {
                urlRetries++;
                host.showStatus(5, "视频加载失败，正在重试", 2000);
                host.loadPlayUrl((Episode) host.episodes.get(host.currentIndex), msg.arg1);
            }
            break;
        case 13:
            if (host.episodePanel.getVisibility() == View.GONE) {
                host.showEpisodeList();
            }
            break;
        case 14:
            if (host.episodePanel.getVisibility() != View.GONE) {
                host.hideEpisodeList();
            }
            break;
        case 16:
            // Copies the fetched group's episodes into the stored group with the same title. A
            // title with no stored group is ignored.
            linksRetries = 0;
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
            // Retries the platform episode load with the group carried in the message, capped like
            // code 11.
            if (linksRetries < MAX_RETRIES) {
                linksRetries++;
                host.loadPlatformEpisodes(result);
            }
            break;
        case 18:
            host.channel = (Channel) msg.obj;
            host.switchPlatform();
            break;
        case 19:
            // Restores the platform switch state before showing the failure status.
            host.initPlatformSwitch();
            host.showStatus(5, "平台切换失败，请稍后尝试", 2000);
            break;
        case 20:
            host.updateSpeedView(1);
            break;
        case 21:
            // Acts only if still paused, so a resume before this message arrives cancels the
            // status.
            if (host.paused) {
                host.showStatusDefault(0);
            }
            break;
        case 22:
            host.hideControls();
            break;
        case 23:
            // msg.obj must hold a Boolean that tells whether to use the full-screen layout.
            boolean fullScreen = ((Boolean) msg.obj).booleanValue();
            host.updateVideoLayout(fullScreen);
            break;
        // 256 and 257 both end a quality switch, so loadingQuality is cleared on success and
        // failure alike. A null channel counts as failure.
        case 256:
            host.loadingQuality = false;
            if (msg.obj != null) {
                host.channel = (Channel) msg.obj;
                host.playOtherQuality(host.channel.getUrl());
            } else {
                ToastUtil.showLong(host, "清晰度切换失败，请重试...");
            }
            break;
        case 257:
            host.loadingQuality = false;
            ToastUtil.showLong(host, "清晰度切换失败，请重试...");
            break;
        default:
            break;
        }
    }
}
