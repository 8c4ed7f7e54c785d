/*
 * Styles each text item of a selector wheel: centered, one line, a fixed color, and a font size
 * scaled through DesignDimensions.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.widget.wheel.adapter.WheelArrayAdapter;

class SelectorItemAdapter extends WheelArrayAdapter {
	final DataSelector selector;
	
	public SelectorItemAdapter(DataSelector selector, Context context, String[] items) {
		super(context, items);
		this.selector = selector;
	}
	
	@Override
	protected void styleItem(TextView tv) {
		tv.setTextColor(0x99b6b7b9);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
				(float)DesignDimensions.getInstance().scaleFont(26));
		tv.setLines(1);
		// The same scaled 11-unit padding is applied above and below, and together with the font
		// it sets each row's height.
		int vO = (int) DesignDimensions.getInstance().scaleHeight(11);
		tv.setPadding(0, vO, 0, vO);
	}

}
