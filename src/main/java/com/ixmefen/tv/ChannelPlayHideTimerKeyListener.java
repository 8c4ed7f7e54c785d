/*
 * Left and right D-pad keys are consumed and all other keys pass on. Up and down keep the panels
 * open by moving message 14 five seconds past the latest press.
 */
package com.ixmefen.tv;

import android.view.KeyEvent;
import android.view.View;

/**
 * 5秒隐藏列表的计时器重置
 * 
 */
class ChannelPlayHideTimerKeyListener implements View.OnKeyListener {

	final IxmeFenChannelPlayAct activity;

	ChannelPlayHideTimerKeyListener(IxmeFenChannelPlayAct activity){
		this.activity = activity;
	}
	
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean isAppend = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			isAppend = true;
			break;
		// Both key-down and key-up reach this case, so a single press restarts the timer twice.
		// The removal ensures only one 14 stays queued.
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			activity.handler.removeMessages(14);
			activity.handler.sendEmptyMessageDelayed(14, 5000L);
			break;
		}
		return isAppend;
	}
}
