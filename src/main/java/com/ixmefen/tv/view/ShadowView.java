/*
 * A view that swallows input: it reports every key and touch event it receives as handled.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class ShadowView extends View {
	public ShadowView(Context context) {
		super(context);
	}

	public ShadowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning true without calling super also skips this view's own key listeners.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
}
