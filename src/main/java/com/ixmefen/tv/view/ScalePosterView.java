/*
 * Focusable poster tile that enlarges its poster container on focus. On the first layout with a
 * non-zero width, initChildView2 finds the poster, score, title and container children by id and
 * sets the animation timing. After that, each focus change runs a scale-up or scale-down animation
 * on the container, recolors the title and marks the children selected. Focus changes before that
 * first layout only log.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixmefen.tv.R;
import com.ixmefen.tv.util.CommonUtils;

public class ScalePosterView extends LinearLayout {
	protected FilmDetailsTxtScore scoreView = null;
	protected TextView titleView = null;
	private Context context = null;
	protected ImageView posterView = null;
	protected boolean initialized = false;
	protected FrameLayout posterContainer = null;
	protected ScaleAnimation focusInAnim = null;
	protected ScaleAnimation focusOutAnim = null;
	/**
	 * Applied in initChildView2, so a value set before the first non-zero-width layout still takes
	 * effect.
	 */
	protected int animDuration = 100;
	/**
	 * The animations read scaleFactor in the constructor, so later changes do not reach them. At
	 * 1.034 a 300-pixel container grows to about 310 pixels, 5 on each side, because the pivot is
	 * its center.
	 */
	protected float scaleFactor = (float) 1.034;

	public ScalePosterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setFocusable(true);
		setFocusableInTouchMode(true);
		focusInAnim = new ScaleAnimation(1.f, scaleFactor, 1.f, scaleFactor, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		focusOutAnim = new ScaleAnimation(scaleFactor, 1.f, scaleFactor, 1.f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
	}

	void initChildView2() {
		if (initialized == false) {
			Log.w("ScalePosterView::initChildView()", "begin");
			posterView = (ImageView) findViewById(R.id.film_details_recommend_poster);
			scoreView = (FilmDetailsTxtScore) findViewById(R.id.fiml_details_grid_txt_score);
			titleView = (TextView) findViewById(R.id.film_details_txt_recommend_name);
			posterContainer = (FrameLayout) findViewById(R.id.film_details_recommend_poster_container);
			if (scoreView == null || titleView == null || posterView == null) {
				Log.e("ScalePosterView::initChildView()",
						"init failed; because it has not childs: R.id.fiml_details_grid_txt_score; R.id.film_details_txt_recommend_name; R.id.film_details_recommend_poster");
			}
			scoreView.setTypeface(CommonUtils.getFontTypeface(context));

			// Fill-after keeps the end scale. Without it the container would snap back to normal
			// size when the animation finished.
			focusOutAnim.setFillAfter(true);
			focusOutAnim.setDuration(animDuration);

			focusInAnim.setFillAfter(true);
			focusInAnim.setDuration(animDuration);
			initialized = true;
		}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);

		if (initialized == false) {
			Log.w("ScalePosterView::onFocusChanged()", "it is not inited ");
		} else {
			if (gainFocus) {
				Log.w("ScalePosterView::onFocusChanged()", "id = " + getId() + " get focuse");
				// Each animation starts from its own fixed start scale, not from the container's
				// current size.
				posterContainer.startAnimation(focusInAnim);
				titleView.setTextColor(this.getResources().getColor(R.color.film_details_intersting_color_focus));
			} else {
				Log.w("ScalePosterView::onFocusChanged()", "id = " + getId() + "lost focuse");
				posterContainer.startAnimation(focusOutAnim);
				titleView.setTextColor(this.getResources().getColor(R.color.film_details_intersting_color_normal));
			}
			// Container, poster and title all get the selected state, so views using
			// selected-state resources follow focus.
			posterContainer.setSelected(gainFocus);
			posterView.setSelected(gainFocus);
			titleView.setSelected(gainFocus);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Log.w("ScalePosterView::onLayout()", "begin widht = " + getWidth());
		if (getWidth() > 0) {
			initChildView2();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
