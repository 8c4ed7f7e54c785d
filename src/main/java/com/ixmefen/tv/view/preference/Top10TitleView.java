package com.ixmefen.tv.view.preference;

import android.content.Context;
import android.view.ViewDebug;
import android.widget.TextView;

/**
 * Title whose focus follows its Top10Preference, so the MARQUEE ellipsis scrolls while the tile
 * holds focus.
 */
class Top10TitleView extends TextView {

	final Top10Preference preference;

	Top10TitleView(Top10Preference preference, Context context) {
		super(context);
		this.preference = preference;
	}
	
	// Reports the owning preference's focus state (not yet set while TextView's constructor asks)
	@Override
	@ViewDebug.ExportedProperty(category = "focus")
	public boolean isFocused() {
		return preference != null && preference.focused;
	}
}
