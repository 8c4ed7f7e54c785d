/*
 * Lists filter labels stored in a SparseArray under integer keys chosen by the caller. Positions
 * follow the array's ascending key order, and getItemId returns the key at a position. Each row is
 * inflated from item_filter_faile, scaled when a screen converter exists, and its name TextView
 * shows the label centered.
 */
package com.ixmefen.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.ScreenSizeConverter;

public class SearchFilterAdapter extends BaseAdapter {
	protected final Context context;
	protected SparseArray items;
	private final String tag = "SearchFilterDlgAdpter::";
	public SearchFilterAdapter(final Context context) {
		items = new SparseArray();
		this.context = context;
	}

   /**
    * Putting an index that already exists replaces its label instead of adding a row; the list is
    * refreshed after each call.
    */
   public void addItem(final int index, final String item) {
	  items.put(index, item);	   
	  notifyDataSetChanged();
   }
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(final int position) {
		return items.valueAt(position);
	}
	@Override
	public long getItemId(final int position) {
		long id = 0L;
		// Negative or out-of-range positions give 0; otherwise the key is returned, e.g. keys 3
		// and 7 give id 7 at position 1.
		if (position >= 0) {
			if (position >= items.size()) {
				return id;
			}
			id = items.keyAt(position);
		}

		return id;
	}

	@Override
	public View getView(final int position, View viewToBind,
			final ViewGroup parent) {
		LinearLayout v = null;
		// A recycled row is reused as is, so inflation and scaling happen only for new rows.
		if (viewToBind == null) {
			final LayoutInflater inflater = LayoutInflater.from(context);
		    v = (LinearLayout)inflater.inflate(R.layout.item_filter_faile, null);
		    if (ScreenSizeConverter.getInstance() != null) {
		    	ScreenSizeConverter.getInstance().convertView(v);
		    }
		}else{
			v = (LinearLayout)viewToBind;
		}

		final TextView buttonView = (TextView) v.findViewById(R.id.name);
		if (buttonView != null) {
			buttonView.setText((CharSequence) items.valueAt(position));
		} else {
			Log.e("SearchFilterDlgAdpter::getView()", "find button failed");
		}
		buttonView.setText((CharSequence) items.valueAt(position));
		buttonView.setGravity(Gravity.CENTER);
		return v;

	}

}
