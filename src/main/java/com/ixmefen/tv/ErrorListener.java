package com.ixmefen.tv;

import android.media.MediaPlayer;

/**
 * 播放错误监听器
 */

class ErrorListener implements MediaPlayer.OnErrorListener {
	final IxmeFenChannelPlayAct activity;

    ErrorListener(IxmeFenChannelPlayAct activity) {
        this.activity = activity;
    }

    /*
     * when error occur, this method will be call.
     * @see android.media.MediaPlayer.OnErrorListener#onError(android.media.MediaPlayer, int, int)
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra)
    {
    	// Returning false leaves the error unhandled, so MediaPlayer then calls its
    	// OnCompletionListener.
    	return false;
	}
}
