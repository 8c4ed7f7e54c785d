package com.ixmefen.tv.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmefen.tv.widget.wheel.adapter.WheelArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical, cyclic wheel: shows up to five items with the current one in the middle row. UP and
 * DOWN move the current item by one and wrap around. The focus is a flag set by the owner
 * (setFocus), not the view focus; hasFocus reports that flag.
 */
public class WheelView extends LinearLayout {
	private static final int VISIBLE_ITEMS = 5;

	/** The TextView made for each item index; an index with no view yet gives null. */
	public SparseArray<View> itemViews = new SparseArray<View>();

	private WheelArrayAdapter adapter;
	private int currentItem = 0;
	private boolean focused = false;
	private List<WheelChangeListener> listeners = new ArrayList<WheelChangeListener>();
	private Paint focusPaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setWillNotDraw(false);
		focusPaint.setColor(0x33ffffff);
	}

	public void setViewAdapter(WheelArrayAdapter adapter) {
		this.adapter = adapter;
		itemViews.clear();
		currentItem = 0;
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		index = ((index % count) + count) % count;
		if (index == currentItem) {
			rebuild();
			return;
		}
		int old = currentItem;
		currentItem = index;
		rebuild();
		for (WheelChangeListener l : new ArrayList<WheelChangeListener>(listeners)) {
			l.onWheelChanged(this, old, index);
		}
	}

	public void addChangeListener(WheelChangeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setFocus(boolean focus) {
		focused = focus;
		invalidate();
	}

	@Override
	public boolean hasFocus() {
		return focused;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
				setCurrentItem(currentItem - 1);
				return true;
			}
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
				setCurrentItem(currentItem + 1);
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/** Puts the rows around the current item (at most one row per item) into the layout. */
	private void rebuild() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		int rows = Math.min(VISIBLE_ITEMS, count);
		int first = currentItem - rows / 2;
		for (int i = 0; i < rows; i++) {
			int index = ((first + i) % count + count) % count;
			View v = itemViews.get(index);
			if (v == null) {
				v = adapter.getItem(index);
				itemViews.put(index, v);
			}
			addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View centre = itemViews.get(currentItem);
		if (focused && centre != null && centre.getParent() == this) {
			canvas.drawRect(0, centre.getTop(), getWidth(), centre.getBottom(), focusPaint);
		}
	}
}
