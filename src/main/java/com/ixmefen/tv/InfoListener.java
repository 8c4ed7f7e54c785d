/*
 * Maps player info events onto the channel play activity: buffering start updates the speed layout
 * and cancels pending message 9, and buffering end applies speed state 2 and sends message 9.
 */
package com.ixmefen.tv;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * 播放器信息监听器
 */
class InfoListener implements MediaPlayer.OnInfoListener {
	final IxmeFenChannelPlayAct activity;

    InfoListener(IxmeFenChannelPlayAct activity) {
        this.activity = activity;
    }
	
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
    	Log.v("myLog", "onInfo .. what = " + what +" , extra = "+extra);
    	// Every path returns false, so the event is never reported as handled; nothing is done
    	// once the activity is destroyed or has no handler.
    	if (activity.destroyed || null == activity.handler) {
			return false;
		}
		switch(what){
		case MediaPlayer.MEDIA_INFO_BUFFERING_START: 	// 开始缓冲数据
			{
				activity.updateSpeedLayout(2);
				activity.handler.removeMessages(9);
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:	// 缓冲结束
			{
				activity.applySpeedState(2);
				activity.handler.sendEmptyMessage(9);
			}
			break;
		}
		return false;
	}
}
