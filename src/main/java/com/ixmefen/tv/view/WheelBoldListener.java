/*
 * Keeps the selected wheel item bold. On each change it removes the bold from the TextView at the
 * old index and adds it to the one at the new index, skipping any index with no cached view.
 */
package com.ixmefen.tv.view;

import android.widget.TextView;

import com.ixmefen.tv.widget.wheel.WheelChangeListener;
import com.ixmefen.tv.widget.wheel.WheelView;

class WheelBoldListener implements WheelChangeListener {
	final DataSelector selector;
	
	WheelBoldListener(DataSelector selector){
		this.selector = selector;
	}

	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
		TextView ttv = (TextView) wheel.itemViews.get(oldValue);
		if(ttv != null)
			ttv.getPaint().setFakeBoldText(false);
		
		ttv = (TextView) wheel.itemViews.get(newValue);
		if(ttv != null)
			ttv.getPaint().setFakeBoldText(true);
	}

}
