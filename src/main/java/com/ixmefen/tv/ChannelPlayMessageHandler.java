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
	
	ChannelPlayMessageHandler(IxmeFenChannelPlayAct activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Messages after destroy or after the handler is cleared are dropped.
		if (activity.destroyed || activity.handler == null) {
			return;
		}
		
		switch (msg.what) {
		case 8:
			TvPlayer.setOnBufferingUpdateListener(activity.bufferingListener);
			TvPlayer.setOnPreparedListener(activity.preparedListener);
			TvPlayer.setOnInfoListener(activity.infoListener);
			TvPlayer.setOnCompletionListener(activity.completionListener);
			TvPlayer.setOnErrorListener(activity.errorListener);
			TvPlayer.setOnVideoSizeChangedListener(activity.videoSizeListener);

			TvPlayer.initMediaPlayer();
			activity.surfaceView = TvPlayer.createSurfaceView();
			RelativeLayout playLayout = (RelativeLayout) activity.findViewById(R.id.play_layout);
			// Index 0 puts the surface behind every other child of play_layout.
			playLayout.addView(activity.surfaceView, 0, new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));

			activity.setLoadingVisible(false);
			activity.requestChannelList();
			activity.showNotice(5, "正在进入 "
					+ activity.categoryName + " 频道", 3 * 1000);
			activity.resetPlayback();
			break;
		case 9:
			// Max is set only while still 0, so a zero duration is retried on the next tick; one
			// key step moves 10000.
			if (activity.progressBar.getMax() == 0) {
				activity.progressBar.setMax(TvPlayer.getDuration());
				activity.progressBar.setKeyProgressIncrement(10000);
			}
			activity.progressBar.setProgress(TvPlayer.getCurrentPosition());
			activity.playPosition = TvPlayer.getCurrentPosition();
			activity.currentTimeText.setText(IxmeFenChannelPlayAct.formatTime(activity.playPosition / 1000));
			activity.durationText.setText(IxmeFenChannelPlayAct.formatTime(TvPlayer.getDuration() / 1000));

			if (TvPlayer.isPlaying()) {
				activity.showPlayState(2);
			} else {
				activity.showPauseState(2);
			}

			// The tick reschedules itself every second; removing first keeps only one pending.
			activity.handler.removeMessages(9);
			activity.handler.sendEmptyMessageDelayed(9, 1000L);
			break;
		case 256:
			// Cleared on both outcomes so another switch can be requested.
			activity.switchingDefinition = false;
			if (msg.obj != null) {
				activity.channel = (Channel) msg.obj;
				activity.switchDefinition(activity.channel.getUrl());
			} else {
				ToastUtil.showLong(activity,
						"清晰度切换失败，请重试...");
			}
			break;
		case 257:
			activity.switchingDefinition = false;
			ToastUtil.showLong(activity,
					"清晰度切换失败，请重试...");
			break;
		case 10:
			// Cleared on success and on failure (message 11).
			activity.updatingChannel = false;
			activity.channel = (Channel) msg.obj;
			activity.updateChannelInfo();
			activity.playChannel();
			break;
		case 11:
			activity.updatingChannel = false;
			activity.showNotice(5,
					"视频加载失败，正在重试", 2 * 1000);
			// A failed load retries the episode at episodeIndex.
			activity.loadEpisode((Episode) activity.episodeList.get(activity.episodeIndex));
			break;
		case 5:
			activity.showSeekState(1);
			// Each seek pushes message 7 back by one second, so it fires only after seeking
			// pauses.
			activity.handler.removeMessages(7);
			activity.handler.sendEmptyMessageDelayed(7, 1000L);
			break;
		case 6:
			activity.showSeekState(2);
			activity.handler.removeMessages(7);
			activity.handler.sendEmptyMessageDelayed(7, 1000L);
			break;
		case 7:
			if (!TvPlayer.isPlaying()) {
				activity.showPauseState(2);
			}
			activity.resetHideTimer();
			activity.setControlBarVisible(true);
			break;
		case 13:
			// Message 13 toggles the category list.
			if (activity.categoryListView.getVisibility() == View.GONE) {
				activity.showCategoryList();
				break;
			}
			activity.hideCategoryList();
			break;
		case 14:
			// Message 14 closes whichever lists are open.
			if (activity.episodeListView.getVisibility() != View.GONE) {
				activity.hideEpisodeList();
			}
			if (activity.categoryListView.getVisibility() != View.GONE) {
				activity.hideCategoryList();
			}
			break;
		case 16:
			// Only the current group's episodes are copied, and only into a local group with the
			// same id.
			EpisodeGroup group = ((PlaylistManager) msg.obj).getCurrentGroup();
			if (group != null) {
				EpisodeGroup localGroup = activity.playlist.findGroup(group.getId());
				if (localGroup != null) {
					localGroup.setEpisodes(group.getEpisodes());
				}
			}
			break;
		case 17:
			EpisodeGroup newGroup = (EpisodeGroup) msg.obj;
			activity.addEpisodeGroup(newGroup);
			break;
			
		case 25:
			activity.loadingPlayInfo = false;
			activity.playlist = (PlaylistManager) msg.obj;
			activity.episodeList = activity.playlist.getCurrentGroup().getEpisodes();
			// Playback starts from the last episode of the current group.
			activity.episodeIndex = activity.episodeList.size() - 1;
			activity.loadEpisode((Episode) activity.episodeList.get(activity.episodeIndex));
			break;

		case 26:
			activity.loadingPlayInfo = false;
			activity.handlePlayInfoError();
			break;
			
		case 23:
			VideoCatalog videocatalog = (VideoCatalog) msg.obj;
			activity.channelList = videocatalog.getChannels();
			// Shuffled so the channel order differs on each load.
			Collections.shuffle(activity.channelList);
			activity.loadCurrentChannel();
			break;

		case 24:
			activity.showNotice(5, "网络不给力，正在努力重试….",
					3 * 1000);
			// Every failure sends a new request.
			activity.requestChannelList();
			break;

		case 18:
			activity.channel = (Channel) msg.obj;
			activity.switchChannelUrl();

			break;
		case 19:
			activity.onPlatformSwitchFailed();
			activity.showNotice(5, "平台切换失败，请稍后尝试",
					2 * 1000);
			break;
		case 20:
			activity.showPlayState(1);
			break;
		case 21:
			if (activity.controlBarVisible) {
				activity.showSeekState(0);
			}
			break;
		case 22:
			activity.hideControls();
			break;
		case 100001:
			// Removes any further copies still queued.
			activity.handler.removeMessages(100001);
			Log.i("fortest", "handler HIND_TOP_EPISODE_TIPS");
			activity.setTopEpisodeTipsVisible(false, false);
			break;
		default:
			break;
		}
	}
}
