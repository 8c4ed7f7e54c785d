/*
 * Draws one focus highlight drawable over a rectangle that moveTo sets. The first moveTo places
 * the rectangle at once. Later calls hand the old and new rectangles to a RectAnimator, and on
 * each frame computeScroll copies the animator's current rectangle back into focusRect until
 * update reports true. hideFocus clears the rectangle.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import com.ixmefen.tv.R;

public class FocusView extends View {
	private Drawable focusDrawable;
	private Rect focusRect;
	private RectAnimator scroller;

	public FocusView(Context context) {
		super(context);
		initialize();
	}

	public FocusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	private void animateToRect(Rect rect) {
		scroller.start(focusRect, rect, 150);
		invalidate();
	}

	public void initialize() {
		focusDrawable = getResources().getDrawable(R.drawable.global_selected);
		scroller = new RectAnimator();
	}

	/**
	 * With no current rectangle there is nothing to animate from, so a non-null rect is adopted
	 * directly. Once a rectangle exists, a null rect is ignored.
	 */
	public void moveTo(Rect rect) {
		if (focusRect == null) {
			if (rect != null) {
				focusRect = rect;
			}
			invalidate();
		} else {
			if (rect != null) {
				animateToRect(rect);
			}
		}
	}

	public void hideFocus() {
		focusRect = null;
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (focusRect != null) {
			if (!scroller.update()) {
				focusRect = scroller.getCurrentRect();
				invalidate();
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (focusRect != null) {
			focusDrawable.setBounds(focusRect);
			focusDrawable.draw(canvas);
		} else {
			focusDrawable.setBounds(new Rect(0, 0, 0, 0));
			focusDrawable.draw(canvas);
		}
	}

	public void setFocusDrawable(int resId) {
		focusDrawable = getResources().getDrawable(resId);
		invalidate();
	}
}
