/*
 * Consumes left and right D-pad keys and passes every other key on. Up or down restarts a
 * five-second delay on message 14.
 */
package com.ixmefen.tv;

import android.view.KeyEvent;
import android.view.View;

/**
 * 5秒隐藏列表的计时器重置
 * 
 */

class ChannelPlayControlKeyListener implements View.OnKeyListener {
	
	final IxmeFenChannelPlayAct activity;
	
	ChannelPlayControlKeyListener(IxmeFenChannelPlayAct activity){
		this.activity = activity;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean isAppend = false;
		switch (keyCode) {
		// The event action is not checked, so key-down and key-up are both consumed here.
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			isAppend = true;
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			// Removing before re-sending keeps only one 14 pending, so each up or down press
			// pushes the deadline five seconds past that press.
			activity.handler.removeMessages(14);
			activity.handler.sendEmptyMessageDelayed(14, 5000L);
			break;
		}
		return isAppend;
	}

}
