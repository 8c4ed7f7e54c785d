/*
 * Recolors a text view on focus change: the deep text color while focused, the normal text color
 * otherwise. Views that are not TextViews are left as they are.
 */
package com.ixmefen.tv;

import android.view.View;
import android.widget.TextView;

class ChannelPlayFocusColorListener implements View.OnFocusChangeListener {

	final IxmeFenChannelPlayAct activity;

	ChannelPlayFocusColorListener(IxmeFenChannelPlayAct activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if ((v instanceof TextView)) {
			TextView text = (TextView) v;
			if (hasFocus) {
				text.setTextColor(activity.getResources().getColor(
						R.color.standard_deep_text));
			} else {
				text.setTextColor(activity.getResources().getColor(
						R.color.standard_normal_text));
			}
		}
	}
}
