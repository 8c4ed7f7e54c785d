/*
 * Groups the item views of a GridViewAdapter into horizontal rows of columnCount items, so a
 * vertical list of rows reads as a grid. setItemAdapter subscribes an observer that relays the
 * item adapter's changes to this adapter. getCount turns the item count into a row count. getView
 * fills one LinearLayout per row, reusing that row's previous children as convert views for the
 * item adapter.
 */
package com.ixmefen.tv.widget.scroll.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.ixmefen.tv.adapter.GridViewAdapter;

/**
 * Packs the item views of a GridViewAdapter into rows of columnCount items, one list row per
 * grid row, so a ScrollListView shows them as a grid.
 */
public class ScrollGridAdapter extends BaseAdapter {
	private Context context;
	private GridViewAdapter itemAdapter;
	private int columnCount = 1;
	/**
	 * -2 is LayoutParams.WRAP_CONTENT. getView writes this width into every item it places.
	 */
	private int itemWidth = -2;
	private int itemSpacing = 0;
	/**
	 * Relays the item adapter's change and invalidation to this adapter's own observers, so the
	 * list rebuilds its rows when the items change.
	 */
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onInvalidated() {
			notifyDataSetInvalidated();
		}
	};

	public ScrollGridAdapter(Context context) {
		this.context = context;
	}

	public void setItemAdapter(GridViewAdapter adapter) {
		// Unregisters from the previous adapter, so its later changes no longer refresh this one.
		if (itemAdapter != null) {
			itemAdapter.unregisterDataSetObserver(observer);
		}
		itemAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		notifyDataSetChanged();
	}

	public void setColumnCount(int count) {
		// Clamped to at least 1, so getCount and getView never divide or step by zero.
		columnCount = Math.max(1, count);
		notifyDataSetChanged();
	}

	public int getColumnCount() {
		return columnCount;
	}

	/**
	 * Neither this setter nor setItemSpacing notifies observers, so the new value only shows when
	 * rows are next built in getView.
	 */
	public void setItemWidth(int width) {
		itemWidth = width;
	}

	public void setItemSpacing(int spacing) {
		itemSpacing = spacing;
	}

	public int getItemCount() {
		return itemAdapter == null ? 0 : itemAdapter.getCount();
	}

	/** Rows, the last one possibly partial. */
	@Override
	public int getCount() {
		// Rounds up. For example, 7 items in 3 columns gives (7 + 2) / 3 = 3 rows, and the last
		// row holds one item.
		return (getItemCount() + columnCount - 1) / columnCount;
	}

	@Override
	public Object getItem(int row) {
		return row;
	}

	@Override
	public long getItemId(int row) {
		return row;
	}

	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		LinearLayout rowView;
		if (convertView instanceof LinearLayout) {
			rowView = (LinearLayout) convertView;
		} else {
			rowView = new LinearLayout(context);
			rowView.setOrientation(LinearLayout.HORIZONTAL);
		}
		// For the partial last row, n is smaller. For example, row 2 of 7 items in 3 columns gives
		// first = 6 and n = min(3, 1) = 1.
		int first = row * columnCount;
		int n = Math.min(columnCount, getItemCount() - first);
		// The old children are saved before removeAllViews and handed back by position as convert
		// views. Children beyond n are dropped.
		View[] old = new View[rowView.getChildCount()];
		for (int i = 0; i < old.length; i++) {
			old[i] = rowView.getChildAt(i);
		}
		rowView.removeAllViews();
		for (int i = 0; i < n; i++) {
			View item = itemAdapter.getView(first + i, i < old.length ? old[i] : null, rowView);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) item.getLayoutParams();
			if (lp == null) {
				lp = new LinearLayout.LayoutParams(itemWidth, -2);
			}
			lp.width = itemWidth;
			// Only gaps between items get spacing, so the first item in a row has no left margin.
			lp.leftMargin = i == 0 ? 0 : itemSpacing;
			rowView.addView(item, lp);
		}
		return rowView;
	}
}
