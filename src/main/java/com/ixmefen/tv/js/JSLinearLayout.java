/*
 * LinearLayout built by the JSON view parser, carrying a ClickCallback that LayoutClickListener
 * reads to report clicked child ids.
 */
package com.ixmefen.tv.js;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class JSLinearLayout extends LinearLayout {
	
	ClickCallback clickCallback;
	
	private final String logPrefix = "JSLinearLayout::";

	public JSLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JSLinearLayout(Context context) {
		super(context);
	}
	
	private OnClickListener clickListener = new LayoutClickListener(this);

}
