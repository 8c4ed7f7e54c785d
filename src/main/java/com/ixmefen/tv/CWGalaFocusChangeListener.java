/*
 * Reacts when a gala-screen view gains focus. Views that implement Selectable get the activity's
 * focus highlight moved onto their selected rectangle; any other view hides the highlight. A
 * focused gala item also sets the title from its keyword and fills the program-list preference
 * with its tags, split into lines. The list is then wired to keep left and right focus on itself
 * and to send down focus back to that item.
 */
package com.ixmefen.tv;

import android.view.View;

import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.view.preference.CWGalaPreference;
import com.ixmefen.tv.view.preference.Selectable;

class CWGalaFocusChangeListener implements View.OnFocusChangeListener {

	final VeryCDCWGalaAct activity;

	CWGalaFocusChangeListener(VeryCDCWGalaAct a) {
		this.activity = a;
	}

	public void onFocusChange(View view, boolean hasFocus) {

		if (hasFocus) {
			
			if (view instanceof Selectable) {
				Selectable selectView = (Selectable) view;
				activity.focusView.moveTo(selectView.getSelectedRect());
			}else{
				activity.focusView.hideFocus();

			}
			if (view instanceof CWGalaPreference) {
				CWGalaPreference pref = (CWGalaPreference) view;

				activity.titleText.setText(new StringBuilder(String.valueOf(pref.getCWGalaBean().getKeyword())).append(
						"春晚节目单").toString());

				// nextFocusDownId records which item last filled the list, so the list is rebuilt
				// and reset to its first page only when a different item takes focus.
				if (activity.galaPreference.getNextFocusDownId() != view.getId()) {
					activity.galaPreference.reset();

					String[] programs = pref.getCWGalaBean().getTags();
					// Null or empty tags become a single placeholder line, so the list is never
					// empty.
					if (programs == null || programs.length == 0) {
						programs = new String[] { "暂无节目单" };
					}
					// Line width comes from 539 design units scaled to the screen height.
					programs = VeryCDCWGalaAct.splitTextToLines(activity, programs, 5,
							DesignDimensions.getInstance().scaleHeight(539.0F));
					programs = activity.packLines(programs);

					activity.galaPreference.setContentSet(programs);
					activity.galaPreference.switchTo(0, true);
					activity.updateArrows();
				}
				activity.galaPreference.setFocusable(true);
				activity.galaPreference.setFocusableInTouchMode(true);
				activity.galaPreference.setNextFocusLeftId(activity.galaPreference.getId());
				activity.galaPreference.setNextFocusRightId(activity.galaPreference.getId());
				activity.galaPreference.setNextFocusDownId(view.getId());

			}
		}

	}
}
