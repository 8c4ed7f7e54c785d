/*
 * When a focus zoom starts, moves the owning Top10Preference's title down by a top margin that the
 * caller derives from the image's zoom growth. The margin is applied only if the preference is
 * still focused when the animation begins.
 */
package com.ixmefen.tv.view.preference;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class Top10FocusListener implements Animation.AnimationListener {

	final Top10Preference preference;
	private final int marginTop;

	Top10FocusListener(Top10Preference preference, int marginTop) {
		this.preference = preference;
		this.marginTop = marginTop;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (preference.focused) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) preference.titleView
					.getLayoutParams();
			params.topMargin = marginTop;
			preference.titleView.setLayoutParams(params);
		}
	}
}
