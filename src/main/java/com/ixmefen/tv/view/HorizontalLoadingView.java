/*
 * Renders a horizontal loading bar by stacking bitmaps in onDraw: background, an optional animated
 * frame picked by frameIndex, frame, track, a thumb that shrinks from the left as progress grows,
 * a right end cap, and a tail that follows progress. initViews scales all sizes from design units
 * through DesignDimensions and builds the fixed rectangles. Unless the low-performance setting is
 * on, twelve frame bitmaps are decoded and LoadingHandler is sent message 1 after 50 ms. In
 * low-performance mode, setProgress requests the redraw itself.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import com.ixmefen.tv.R;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.settings.AppSettings;

public class HorizontalLoadingView extends View {
	private int barWidth, barHeight;
	private int barOffsetX, barOffsetY;
	private int totalWidth, totalHeight;
	private int endWidth, endHeight;
	private int tailWidth, tailHeight;
	private Bitmap bgBitmap, trackBitmap, thumbBitmap;
	private Bitmap frameBitmap, endBitmap, tailBitmap;
	Rect barSrcRect, barDstRect;
	Rect trackSrcRect, trackDstRect;
	Rect endSrcRect, endDstRect;
	Rect tailSrcRect;
	private Bitmap[] frameBitmaps;
	private Paint paint;

	/**
	 * onDraw divides by maxProgress, so it must stay non-zero, and progress is read on a 0 to
	 * maxProgress scale.
	 */
	int progress = 0, maxProgress = 100;
	int frameIndex = 0;
	boolean lowPerformance = false;
	Handler frameHandler = new LoadingHandler(this);

	public HorizontalLoadingView(Context context) {
		super(context);
		initViews();
	}

	public HorizontalLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public HorizontalLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private Rect thumbSrcRect(int offset) {
		return new Rect(0, 0, barWidth - offset, barHeight);
	}

	private void initViews() {
		if (AppSettings.isHighAnimation(getContext())) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
		paint = new Paint();
		paint.setAntiAlias(true);
		lowPerformance = AppSettings.isLowPerformance(getContext());
		if (!lowPerformance) {
			// onDraw indexes this array with frameIndex, so the index must stay within 0 to 11.
			// The array exists only outside low-performance mode, and onDraw reads it only under
			// the same condition.
			frameBitmaps = new Bitmap[12];
			frameBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.loading_h_left_50);
			frameBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.loading_h_left_46);
			frameBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.loading_h_left_40);
			frameBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.drawable.loading_h_left_34);
			frameBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.drawable.loading_h_left_29);
			frameBitmaps[5] = BitmapFactory.decodeResource(getResources(), R.drawable.loading_h_left_23);
			frameBitmaps[6] = BitmapFactory.decodeResource(getResources(), R.drawable.loading_h_left_18);
			frameBitmaps[7] = BitmapFactory.decodeResource(getResources(), R.drawable.loading_h_left_12);
			frameBitmaps[8] = BitmapFactory.decodeResource(getResources(), R.drawable.loading_h_left_6);
			frameBitmaps[9] = BitmapFactory.decodeResource(getResources(), R.drawable.loading_h_left_59);
			frameBitmaps[10] = BitmapFactory.decodeResource(getResources(), R.drawable.loading_h_left_54);
			frameBitmaps[11] = BitmapFactory.decodeResource(getResources(), R.drawable.loading_h_left_2nd_54);
		}
		bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.spinner_black);
		trackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading_h_track);
		thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading_h_thumb);
		frameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading_h_frame);
		endBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading_h_right_1);
		tailBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.loading_h_right_2);

		DesignDimensions dims = DesignDimensions.getInstance();
		// Heights are scaled with scaleWidth too, so design proportions hold. At scale 1 the bar
		// sits (456 - 428) / 2 = 14 units from the left and (48 - 20) / 2 = 14 units from the top.
		totalWidth = (int) (dims.scaleWidth(456));
		totalHeight = (int) (dims.scaleWidth(48));
		barWidth = (int) (dims.scaleWidth(428));
		barHeight = (int) (dims.scaleWidth(20));
		endWidth = (int) (dims.scaleWidth(24));
		endHeight = (int) (dims.scaleWidth(48));
		tailWidth = (int) (dims.scaleWidth(48));
		tailHeight = (int) (dims.scaleWidth(48));
		barOffsetX = (totalWidth - barWidth) / 2;
		barOffsetY = (totalHeight - barHeight) / 2;

		initRects();
		if (!lowPerformance) {
			frameHandler.sendEmptyMessageDelayed(1, 50L);
		}
	}

	private Rect thumbDstRect(int offset) {
		return new Rect(barOffsetX + offset, barOffsetY, barOffsetX + barWidth, barOffsetY + barHeight);
	}

	private void initRects() {
		barSrcRect = new Rect(0, 0, barWidth, barHeight);
		barDstRect = new Rect(barOffsetX, barOffsetY, barOffsetX + barWidth, barOffsetY + barHeight);
		trackSrcRect = new Rect(0, 0, totalWidth, totalHeight);
		trackDstRect = new Rect(0, 0, totalWidth, totalHeight);
		endSrcRect = new Rect(0, 0, endWidth, endHeight);
		endDstRect = new Rect(totalWidth - endWidth, 0, totalWidth, totalHeight);
		tailSrcRect = new Rect(0, 0, tailWidth, tailHeight);
	}

	private Rect tailDstRect(int offset) {
		return new Rect(offset, 0, tailWidth + offset, totalHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Multiplying before dividing keeps integer precision. With barWidth 428 and progress 33,
		// offset is 14124 / 100 = 141, whereas 33 / 100 first would give 0.
		int offset = barWidth * progress / maxProgress;
		canvas.drawBitmap(bgBitmap, barSrcRect, barDstRect, paint);
		if (!lowPerformance) {
			canvas.drawBitmap(frameBitmaps[frameIndex], barSrcRect, barDstRect, paint);
		}
		canvas.drawBitmap(frameBitmap, barSrcRect, barDstRect, paint);
		canvas.drawBitmap(trackBitmap, trackSrcRect, trackDstRect, paint);
		// The thumb's source width is barWidth - offset and it is drawn starting offset pixels
		// into the bar, so it covers only the part not yet reached. At offset 141 it spans the
		// last 287 pixels.
		canvas.drawBitmap(thumbBitmap, thumbSrcRect(offset), thumbDstRect(offset), paint);
		canvas.drawBitmap(endBitmap, endSrcRect, endDstRect, paint);
		// Keeps the tail inside the view. At progress 100, offset 428 plus tailWidth 48 is 476,
		// past 456, so the tail is drawn from 408.
		if (tailWidth + offset > totalWidth) {
			offset = totalWidth - tailWidth;
		}
		canvas.drawBitmap(tailBitmap, tailSrcRect, tailDstRect(offset), paint);
	}

	/**
	 * In normal mode no redraw is requested here, so the value shows on the next invalidation.
	 */
	public void setProgress(int percent) {
		progress = percent;
		if (lowPerformance) {
			invalidate();
		}
	}

}
