package com.ixmefen.tv.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Vertical position bar of a paged list: max is the number of rows, progress the first visible
 * row; the thumb is one row's share of the track.
 */
public class ScrollBarView extends View {
	private int max = 0;
	private int progress = 0;
	private Paint trackPaint = new Paint();
	private Paint thumbPaint = new Paint();

	public ScrollBarView(Context context) {
		this(context, null);
	}

	public ScrollBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		trackPaint.setColor(0x33ffffff);
		thumbPaint.setColor(0xccffffff);
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		canvas.drawRect(0, 0, w, h, trackPaint);
		if (max > 0) {
			int p = Math.max(0, Math.min(progress, max - 1));
			float rowHeight = (float) h / max;
			canvas.drawRect(0, p * rowHeight, w, (p + 1) * rowHeight, thumbPaint);
		}
	}
}
