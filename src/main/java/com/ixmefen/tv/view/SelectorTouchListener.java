/*
 * On a touch-down, moves the DataSelector's focus to the wheel whose index is stored in the
 * touched view's tag. That tag must hold an Integer.
 */
package com.ixmefen.tv.view;

import android.view.MotionEvent;
import android.view.View;

class SelectorTouchListener implements View.OnTouchListener {
	final DataSelector selector;

	SelectorTouchListener(DataSelector selector) {
		this.selector = selector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_DOWN)
			return false;
		
		int id = (Integer) v.getTag();
		this.selector.setFocusView(id);
		// Returning false lets the touched view still handle the event itself.
		return false;
	}

}
