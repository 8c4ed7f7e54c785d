/*
 * On key-down of the D-pad down key, moves focus to the control bar when it exists and is visible,
 * and consumes the key. Any other key or action, including down while the bar is hidden, passes
 * on.
 */
package com.ixmefen.tv;

import android.view.KeyEvent;
import android.view.View;

/**
 * 下方向键按下的事件响应处理
 * 
 */
class ChannelPlayUpKeyListener implements View.OnKeyListener {

	final IxmeFenChannelPlayAct activity;

	ChannelPlayUpKeyListener(IxmeFenChannelPlayAct activity){
		this.activity = activity;
	}
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean isMove = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (activity.controlBar != null
						&& activity.controlBar.getVisibility() == View.VISIBLE) {
					activity.controlBar.requestFocus();
					isMove = true;
				}
				break;
			}
		}
		return isMove;
	}
}
