/*
 * When the clicked view is a CWGalaPreference whose bean has a non-null ID, opens FilmDetailsAct
 * with that ID under the "entry_id" extra; any other view is ignored.
 */
package com.ixmefen.tv;

import android.content.Intent;
import android.view.View;

import com.ixmefen.tv.view.preference.CWGalaPreference;

class CWGalaClickListener implements View.OnClickListener {
	final VeryCDCWGalaAct activity;

	CWGalaClickListener(VeryCDCWGalaAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof CWGalaPreference) {
			String id = ((CWGalaPreference) v).getCWGalaBean().getId(); // 获取ID
			if (id != null) {
				Intent intent = new Intent(activity, FilmDetailsAct.class);
				intent.putExtra("entry_id", id);
				activity.startActivity(intent);
			}
		}
	}
}
