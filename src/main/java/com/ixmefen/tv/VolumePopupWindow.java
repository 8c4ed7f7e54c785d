/*
 * Popup for the volume bar whose dismiss also re-enables volumeLayout and posts message 22 five
 * seconds later. This undoes what the click listener set when it showed the popup.
 */
package com.ixmefen.tv;

import android.view.View;
import android.widget.PopupWindow;

class VolumePopupWindow extends PopupWindow {

	final VolumeButtonClickListener outer;

	VolumePopupWindow(VolumeButtonClickListener outer, View view, int width,
			int heigth) {
		super(view, width, heigth);

		this.outer = outer;

	}

	public void dismiss() {
		super.dismiss();
		outer.activity.volumeLayout.setEnabled(true);
		outer.activity.handler.sendEmptyMessageDelayed(22, 5000L);
	}

}
