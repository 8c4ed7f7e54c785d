/*
 * Wraps SeekBar so that it is measured, sized and drawn with width and height swapped, then
 * rotated upright, and handles touch along the Y axis itself. The SeekBarListener is bridged from
 * the platform listener, with fromUser forced true for touch changes through the progressFromUser
 * flag. setProgress re-runs onSizeChanged so the thumb fits the swapped size.
 */
package com.ixmefen.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn upright, 0 at the bottom. Its listener (SeekBarListener) hears every change of
 * the progress, from touch and from setProgress alike.
 */
public class VerticalSeekBar extends SeekBar {
	private SeekBarListener listener;
	/**
	 * True only during the setProgress call in setProgressFromTouch; the finally block clears it
	 * even if that call throws.
	 */
	private boolean progressFromUser;

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSeekBarChangeListener(SeekBarListener l) {
		listener = l;
		// null clears both the stored and the platform listener.
		super.setOnSeekBarChangeListener(l == null ? null : new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				listener.onProgressChanged(VerticalSeekBar.this, progress, fromUser || progressFromUser);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				listener.onStartTrackingTouch(VerticalSeekBar.this);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				listener.onStopTrackingTouch(VerticalSeekBar.this);
			}
		});
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measured with swapped specs, then swapped back, so a bar that would be w × h
		// horizontally takes h × w.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The base class always sees the unrotated, horizontal size.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		// Rotating -90° and shifting by -height maps the horizontal drawing into the view with its
		// start at the bottom.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		// DOWN falls through so the first touch also sets the progress.
		case MotionEvent.ACTION_DOWN:
			if (listener != null) {
				listener.onStartTrackingTouch(this);
			}
			// fall through
		case MotionEvent.ACTION_MOVE:
			setProgressFromTouch(event.getY(), true);
			break;
		case MotionEvent.ACTION_UP:
			setProgressFromTouch(event.getY(), true);
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			if (listener != null) {
				listener.onStopTrackingTouch(this);
			}
			break;
		}
		// Any event is consumed while enabled.
		return true;
	}

	private void setProgressFromTouch(float y, boolean fromUser) {
		int h = getHeight();
		if (h <= 0) {
			return;
		}
		int max = getMax();
		// With max 100 and height 400, y 100 gives 75, y 0 gives 100, and a y below the bottom
		// goes negative and is clamped to 0.
		int p = max - (int) (y * max / h);
		progressFromUser = fromUser;
		try {
			setProgress(Math.max(0, Math.min(max, p)));
		} finally {
			progressFromUser = false;
		}
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// The drawing is rotated, so the thumb is placed again for the new size.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
}
