/*
 * Keeps the DataSelector's highlighted wheel in step with its focus. On losing focus it records
 * the current focus view in titleWheel and unhighlights it; on regaining focus it highlights that
 * recorded wheel again.
 */
package com.ixmefen.tv.view;

import android.view.View;

class SelectorFocusListener implements View.OnFocusChangeListener {
	final DataSelector selector;
	
	SelectorFocusListener(DataSelector selector) {
		this.selector = selector;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			if(this.selector.titleWheel != null) {
				this.selector.titleWheel.setFocus(true);
			}
		}
		else {
			this.selector.titleWheel = this.selector.getFocusView();
			if(this.selector.titleWheel != null)
				this.selector.titleWheel.setFocus(false);
		}
	}

}
