/*
 * Calls the activity's updateArrows on every preference selection, whichever item was chosen.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.view.preference.OnPreferenceSelectedListener;
import com.ixmefen.tv.view.preference.Selectable;

/**
 * 选项被选中时更新界面
 * 
 */
class PreferenceChangeListener implements OnPreferenceSelectedListener {
	final VeryCDCWGalaAct activity;
	
	PreferenceChangeListener(VeryCDCWGalaAct activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPreferenceSelected(Selectable item) {
		activity.updateArrows();
	}
}
