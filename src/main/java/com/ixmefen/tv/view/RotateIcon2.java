/*
 * Spinner image that plays the loading animation between startRotation and stopRotation.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import com.ixmefen.tv.R;

public class RotateIcon2 extends ImageView {
	private Animation rotateAnim = null;

	public RotateIcon2(Context context) {
		super(context);
		setImageResource(R.drawable.progress_window);
		rotateAnim = AnimationUtils.loadAnimation(getContext(), R.anim.loading);
	}

	/**
	 * This constructor loads neither the image nor rotateAnim, which stays null. The Context
	 * constructor, which RotateView uses, loads both.
	 */
	public RotateIcon2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startRotation() {
		startAnimation(rotateAnim);
	}

	public void stopRotation() {
		clearAnimation();
	}
}
