package com.ixmefen.tv;

import android.media.MediaPlayer;

/**
 * Keeps the video size and fits the picture again: aspect tag 0 is full screen, 1 the standard mode.
 */
class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {
	final IxmeFenChannelPlayAct activity;

	VideoSizeListener(IxmeFenChannelPlayAct activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		activity.videoWidth = width;
		activity.videoHeight = height;
		activity.resizeVideo(Integer.valueOf(0).equals(activity.aspectRatioLayout.getTag()));
	}
}
