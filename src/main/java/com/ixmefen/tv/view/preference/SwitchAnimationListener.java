/*
 * Finishes a CWGalaListPreference switch when the outgoing slide ends: it commits pendingIndex to
 * currentIndex, rebinds titleView to that pair, hides subtitleView and notifies the selection
 * listener.
 */
package com.ixmefen.tv.view.preference;

import android.view.View;
import android.view.animation.Animation;

class SwitchAnimationListener implements Animation.AnimationListener {

	final CWGalaListPreference preference;

	SwitchAnimationListener(CWGalaListPreference preference) {
		super();
		this.preference = preference;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// pendingIndex is -1 unless a switch is running, so an end callback without a pending
		// switch does nothing.
		if (preference.pendingIndex != -1) {
			preference.currentIndex = preference.pendingIndex;
			preference.pendingIndex = -1;
			preference.subtitleView.setVisibility(View.INVISIBLE);
			preference.bindItem(preference.titleView, preference.currentIndex);

			if (preference.onSelectedListener != null) {
				preference.onSelectedListener.onPreferenceSelected(preference);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
