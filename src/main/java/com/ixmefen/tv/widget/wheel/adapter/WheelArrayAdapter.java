package com.ixmefen.tv.widget.wheel.adapter;

import android.content.Context;
import android.widget.TextView;

/**
 * Gives a WheelView its item count and one TextView per item; subclasses style the text in
 * styleItem.
 */
public class WheelArrayAdapter {
	private Context context;
	private String[] items;

	protected WheelArrayAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public TextView getItem(int index) {
		TextView tv = new TextView(context);
		tv.setText(items[index]);
		styleItem(tv);
		return tv;
	}

	protected void styleItem(TextView tv) {
	}
}
