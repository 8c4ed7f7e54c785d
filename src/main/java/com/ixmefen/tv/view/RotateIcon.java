/*
 * Progress indicator. Once setProgress has been called, it draws the progress_bar bitmap and then
 * the dot bitmap clipped to a band whose top rises with progress. Until then it draws as a plain
 * ImageView with the dot as its image. restartRotation and stopRotation manage message 0 of
 * RotateIconHandler.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import com.ixmefen.tv.R;
import com.ixmefen.tv.util.CommonUtils;

public class RotateIcon extends ImageView {
	private int bitmapHeight, stepSize, iconPadding;
	private Matrix matrix;
	Drawable bgDrawable;
	private Bitmap bgBitmap, iconBitmap;

	int state = 0;
	int speed = 1;
	private int progress = -1;
	long lastTickTime = 0;
	Handler rotateHandler = new RotateIconHandler(this);

	public RotateIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public RotateIcon(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		matrix = new Matrix();
		bgDrawable = getContext().getResources().getDrawable(R.drawable.progress_bar_background);
		bgBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.progress_bar);
		iconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.progress_dot);
		iconPadding = CommonUtils.dipToPx(getContext(), 24);
		bitmapHeight = bgBitmap.getHeight();
		// Pixels per percent between the paddings. A 248-pixel bitmap with 24-pixel padding gives
		// (248 - 48) / 100 = 2.
		stepSize = Math.round((bitmapHeight - iconPadding * 2) / 100f);

		setBackgroundDrawable(bgDrawable);
		setImageBitmap(iconBitmap);
	}

	private Rect getRect() {
		// Top is bitmapHeight - iconPadding - stepSize * progress. With the numbers above,
		// progress 50 gives 248 - 24 - 100 = 124.
		return new Rect(0, bitmapHeight - iconPadding - stepSize * progress, iconBitmap.getWidth(),
				iconBitmap.getHeight());
	}

	public void restartRotation() {
		// Removing first leaves exactly one message 0 pending right after the call, however often
		// it is called.
		rotateHandler.removeMessages(0);
		rotateHandler.sendEmptyMessage(0);
	}

	public void stopRotation() {
		rotateHandler.removeMessages(0);
	}

	@Override
	protected void onDetachedFromWindow() {
		// A closed screen ends the tick chain, which would otherwise keep this view alive.
		super.onDetachedFromWindow();
		stopRotation();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (progress == -1) {
			super.onDraw(canvas);
		} else {
			Rect rect = getRect();
			canvas.drawBitmap(bgBitmap, matrix, null);
			canvas.clipRect(rect);
			canvas.drawBitmap(iconBitmap, matrix, null);
		}
	}

	/**
	 * Clamped to 0 to 100. Nothing is invalidated here, and progress never returns to -1.
	 */
	public void setProgress(int percent) {
		if (percent > 100) {
			percent = 100;
		} else if(percent < 0) {
			percent = 0;
		}

		progress = percent;
	}
}
