/*
 * Applies the channel-play activity's state changes on this handler's thread, chosen by message
 * number. The messages cover player and surface setup, a once-per-second progress tick, and
 * results or failures of the channel-list, playlist, play-URL, playlink and quality requests. They
 * also cover seek hints, panel toggling, platform switching and hiding controls. Three counters
 * cap consecutive retries for the play URL, playlinks and channel list, and each counter is reset
 * when its request succeeds.
 */
package com.ixmefen.tv;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixmefen.tv.media.TvPlayer;
import com.ixmefen.tv.model.Channel;
import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.model.EpisodeGroup;
import com.ixmefen.tv.model.PlaylistManager;
import com.ixmefen.tv.model.VideoCatalog;
import com.ixmefen.tv.util.ToastUtil;

import java.util.Collections;

/**
 * 消息响应处理类
 * 
 */
class ChannelPlayMessageHandler extends Handler {

	final IxmeFenChannelPlayAct activity;
	/**
	 * Each counter below counts failures since its last success; once it reaches MAX_RETRIES,
	 * further failures send no new request.
	 */
	private static final int MAX_RETRIES = 3;
	private int urlRetries = 0;
	private int linksRetries = 0;
	private int listRetries = 0;
	
	ChannelPlayMessageHandler(IxmeFenChannelPlayAct activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Messages still queued after the activity is destroyed or has cleared its handler are
		// discarded without touching it.
		if (activity.destroyed || activity.handler == null) {
			return;
		}
		
		switch (msg.what) {
		case 8:
			// Case 8 wires the activity's listeners into TvPlayer, creates the player and its
			// surface, then starts loading the first channel data.
			TvPlayer.setOnBufferingUpdateListener(activity.bufferingListener);
			TvPlayer.setOnPreparedListener(activity.preparedListener);
			TvPlayer.setOnInfoListener(activity.infoListener);
			TvPlayer.setOnCompletionListener(activity.completionListener);
			TvPlayer.setOnErrorListener(activity.errorListener);
			TvPlayer.setOnVideoSizeChangedListener(activity.videoSizeListener);

			TvPlayer.initMediaPlayer();
			activity.surfaceView = TvPlayer.createSurfaceView();
			RelativeLayout playLayout = (RelativeLayout) activity.findViewById(R.id.play_layout);
			// Index 0 draws the surface beneath the layout's other children, so overlays added in
			// the layout stay on top of the video.
			playLayout.addView(activity.surfaceView, 0, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));

			activity.resizeVideo(false);
			activity.requestFirstData();
			activity.showHint(5, "正在进入 "
					+ activity.channelName + " 频道", 3 * 1000);
			activity.resetPlayState();
			break;
		case 9:
			// The maximum is set only on a tick that finds it 0. Its units are milliseconds, so
			// each key step of 10000 moves ten seconds.
			if (activity.seekBar.getMax() == 0) {
				activity.seekBar.setMax(TvPlayer.getDuration());
				activity.seekBar.setKeyProgressIncrement(10000);
			}
			activity.seekBar.setProgress(TvPlayer.getCurrentPosition());
			// resumePosition tracks the last seen position; 65000 ms shows as formatTime(65).
			activity.resumePosition = TvPlayer.getCurrentPosition();
			activity.leftTimeText.setText(IxmeFenChannelPlayAct.formatTime(activity.resumePosition / 1000));
			activity.rightTimeText.setText(IxmeFenChannelPlayAct.formatTime(TvPlayer.getDuration() / 1000));

			if (TvPlayer.isPlaying()) {
				activity.applySpeedState(2);
			} else {
				activity.updateSpeedLayout(2);
			}

			// Removing before re-posting keeps a single pending tick, so the loop stays at once
			// per second even if 9 is sent again elsewhere.
			activity.handler.removeMessages(9);
			activity.handler.sendEmptyMessageDelayed(9, 1000L);
			break;
		// Cases 256 and 257 finish a quality switch, and both clear qualityLoading first. A
		// non-null channel switches to its URL; a null result or 257 shows the failure toast.
		case 256:
			activity.qualityLoading = false;
			if (msg.obj != null) {
				activity.currentChannel = (Channel) msg.obj;
				activity.switchQualityUrl(activity.currentChannel.getUrl());
			} else {
				ToastUtil.showLong(activity,
						"清晰度切换失败，请重试...");
			}
			break;
		case 257:
			activity.qualityLoading = false;
			ToastUtil.showLong(activity,
					"清晰度切换失败，请重试...");
			break;
		// When the play URL resolves, the retry count starts over and the channel is stored.
		// Listeners are then attached before the next episode plays.
		case 10:
			activity.urlLoading = false;
			urlRetries = 0;
			activity.currentChannel = (Channel) msg.obj;
			activity.setupListeners();
			activity.playNextEpisode();
			break;
		case 11:
			activity.urlLoading = false;
			// A failed load retries the episode at episodeIndex, up to MAX_RETRIES times in a row.
			if (urlRetries < MAX_RETRIES) {
				urlRetries++;
				activity.showHint(5,
						"视频加载失败，正在重试", 2 * 1000);
				activity.requestPlayUrl((Episode) activity.episodes.get(activity.episodeIndex));
			}
			break;
		// Cases 5 and 6 mark a forward or backward seek. Each one pushes message 7 a second out,
		// so a burst of seek steps ends in a single 7 one second after the last step.
		case 5:
			activity.showHintFor(1);
			activity.handler.removeMessages(7);
			activity.handler.sendEmptyMessageDelayed(7, 1000L);
			break;
		case 6:
			activity.showHintFor(2);
			activity.handler.removeMessages(7);
			activity.handler.sendEmptyMessageDelayed(7, 1000L);
			break;
		// Case 7 ends a seek: it refreshes the speed display if the player is stopped, schedules
		// the controls to hide and resumes playback.
		case 7:
			if (!TvPlayer.isPlaying()) {
				activity.updateSpeedLayout(2);
			}
			activity.scheduleControlsHide();
			activity.resumePlayback(true);
			break;
		case 13:
			// Message 13 toggles the category (channel) panel.
			if (activity.channelPanel.getVisibility() == View.GONE) {
				activity.showChannelPanel();
				break;
			}
			activity.hideChannelPanel();
			break;
		case 14:
			// Message 14 closes whichever panels are open.
			if (activity.episodePanel.getVisibility() != View.GONE) {
				activity.hideEpisodePanel();
			}
			if (activity.channelPanel.getVisibility() != View.GONE) {
				activity.hideChannelPanel();
			}
			break;
		case 16:
			// Only the current group's episodes are copied, and only into a local group with the
			// same title.
			linksRetries = 0;
			EpisodeGroup group = ((PlaylistManager) msg.obj).getCurrent();
			if (group != null) {
				EpisodeGroup localGroup = activity.playlistManager.findPlaylist(group.getTitle());
				if (localGroup != null) {
					localGroup.setEpisodes(group.getEpisodes());
				}
			}
			break;
		// A playlink failure reloads the same group, at most MAX_RETRIES times before a 16 resets
		// the count.
		case 17:
			EpisodeGroup newGroup = (EpisodeGroup) msg.obj;
			if (linksRetries < MAX_RETRIES) {
				linksRetries++;
				activity.loadPlaylinks(newGroup);
			}
			break;
			
		// The current group's episodes become the list, and the last entry is requested first;
		// with 4 episodes, episodeIndex becomes 3.
		case 25:
			activity.videoListLoading = false;
			activity.playlistManager = (PlaylistManager) msg.obj;
			activity.episodes = activity.playlistManager.getCurrent().getEpisodes();
			activity.episodeIndex = activity.episodes.size() - 1;
			activity.requestPlayUrl((Episode) activity.episodes.get(activity.episodeIndex));
			break;

		case 26:
			activity.videoListLoading = false;
			activity.handlePlayInfoError();
			break;
			
		// Shuffling gives a new random order each time the list arrives, before loadCurrentVideo
		// picks from it.
		case 23:
			listRetries = 0;
			VideoCatalog videocatalog = (VideoCatalog) msg.obj;
			activity.videos = videocatalog.getVideos();
			Collections.shuffle(activity.videos);
			activity.loadCurrentVideo();
			break;

		case 24:
			// A failure sends a new request, up to MAX_RETRIES times in a row.
			if (listRetries < MAX_RETRIES) {
				listRetries++;
				activity.showHint(5, "网络不给力，正在努力重试….",
						3 * 1000);
				activity.requestFirstData();
			}
			break;

		// Case 18 stores the channel returned for the new platform and switches to it; case 19
		// restores the platform button and shows a two-second failure hint.
		case 18:
			activity.currentChannel = (Channel) msg.obj;
			activity.switchPlatform();

			break;
		case 19:
			activity.initPlatformButton();
			activity.showHint(5, "平台切换失败，请稍后尝试",
					2 * 1000);
			break;
		case 20:
			activity.applySpeedState(1);
			break;
		case 21:
			// If playback resumed before this message arrived, no hint is shown.
			if (activity.paused) {
				activity.showHintFor(0);
			}
			break;
		case 22:
			activity.hideControls();
			break;
		case 100001:
			// Pending copies are cleared so one message hides the top tips and later queued ones
			// do not repeat it.
			activity.handler.removeMessages(100001);
			Log.i("fortest", "handler HIND_TOP_EPISODE_TIPS");
			activity.showTopTips(false, false);
			break;
		default:
			break;
		}
	}
}
