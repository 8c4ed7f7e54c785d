package com.ixmefen.tv;

import com.ixmefen.tv.media.TvPlayer;

/**
 * Speed test results of the channel player; the screen starts no connect speed test, so nothing
 * is done with them.
 */
class SpeedTestListener implements TvPlayer.OnConnectSpeedTestOverListener {
	final IxmeFenChannelPlayAct activity;

	SpeedTestListener(IxmeFenChannelPlayAct activity) {
		this.activity = activity;
	}

	@Override
	public void onSamplingTestOver(long connectTime, long downloadTime, long downloadSize, int count) {
	}

	@Override
	public void onTestOver(long connectTime, long downloadTime, long downloadSize, int count) {
	}
}
