package com.ixmefen.tv.view.preference;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

/**
 * Puts the title back under the poster when the zoom-in (focus lost) starts.
 */
class Top10UnfocusListener implements Animation.AnimationListener {

	final Top10Preference preference;

	Top10UnfocusListener(Top10Preference preference) {
		this.preference = preference;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Skipped if focus came back before the start, so a focused tile keeps its title margin.
		if (!preference.focused) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) preference.titleView
					.getLayoutParams();
			params.topMargin = 0;
			preference.titleView.setLayoutParams(params);
		}
	}
}
