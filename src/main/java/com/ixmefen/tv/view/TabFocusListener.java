/*
 * Updates one tab's look when its focus changes, and records it as the owner's focusedIndex when
 * it gains focus. On losing focus the background is cleared, but only the tab at selectedIndex
 * switches to the selected text color; other tabs keep the color they had.
 */
package com.ixmefen.tv.view;

import android.view.View;

import com.ixmefen.tv.R;
import com.ixmefen.tv.widget.LeftImageTextView;

class TabFocusListener implements View.OnFocusChangeListener {
	final ImageGridLayout owner;
	private final int position;
	private final LeftImageTextView textView;

	TabFocusListener(ImageGridLayout owner, int idx, LeftImageTextView tv) {
		this.owner = owner;
		this.position = idx;
		this.textView = tv;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			this.owner.focusedIndex = this.position;
			this.textView.setBackgroundResource(R.drawable.list_item_focused);
			this.textView.setTextColor(0xccffffff);
		} else {
			this.textView.setBackgroundColor(0x00000000);
			if (this.position == this.owner.selectedIndex)
				this.textView.setTextColor(0x99e0bd1e);
		}
	}
}
