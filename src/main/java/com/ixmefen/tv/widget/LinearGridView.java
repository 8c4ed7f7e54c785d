/*
 * Lays out the header and all adapter item views itself, at fixed cell sizes, so an enclosing
 * ScrollView sees the full grid height. fillItems rebuilds the children from the adapter when it
 * is set or reports a change; onMeasure and onLayout then place cells row by row, each row as tall
 * as its tallest cell. The selection is only an index reported to listeners, and arrow moves come
 * from dpadTarget, which ScrollListView uses as well.
 */
package com.ixmefen.tv.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ScrollView;

/**
 * A grid that does not scroll by itself, for use inside a ScrollView: an optional header view
 * across the top, then every item of the adapter in rows of numColumns cells. The grid keeps the
 * focus as a whole and moves an item selection with the D-pad; a key that would leave the grid is
 * not handled, so the focus moves on to the next view. OK clicks the selected item, a long OK
 * press long-clicks it. Item listeners get a null parent. The ScrollView, when set, is scrolled to
 * keep the selected row visible.
 */
public class LinearGridView extends ViewGroup {
	private BaseAdapter adapter;
	private View headerView;
	private ScrollView scrollView;
	/**
	 * Kept at 1 or more by setNumColumns, since the row math divides by it.
	 */
	private int numColumns = 1;
	private int horizontalSpacing = 0;
	/**
	 * When positive, overrides every item's own width; itemHeight is used only for items whose own
	 * height is not positive.
	 */
	private int itemWidth = 0;
	private int itemHeight = 0;
	private int selectedPosition = 0;
	/**
	 * Set by a long press so that the following key up does not also click.
	 */
	private boolean longPressed = false;
	private AdapterView.OnItemSelectedListener selectedListener;
	private AdapterView.OnItemClickListener clickListener;
	private AdapterView.OnItemLongClickListener longClickListener;
	/**
	 * One view per adapter item, so an index here is the adapter position.
	 */
	private View[] itemViews = new View[0];
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Both a change and an invalidation rebind everything.
			fillItems();
		}

		@Override
		public void onInvalidated() {
			fillItems();
		}
	};

	public LinearGridView(Context context) {
		this(context, null);
	}

	public LinearGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The grid takes the focus and blocks its children, so arrow keys reach onKeyDown here
		// instead of moving focus between cells.
		setFocusable(true);
		setFocusableInTouchMode(true);
		setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
	}

	public void setNumColumns(int n) {
		numColumns = Math.max(1, n);
		requestLayout();
	}

	public void setHorizontalSpacing(int spacing) {
		horizontalSpacing = spacing;
		requestLayout();
	}

	public void setItemWidth(int width) {
		itemWidth = width;
		requestLayout();
	}

	public void setItemHeight(int height) {
		itemHeight = height;
		requestLayout();
	}

	public void setScrollView(ScrollView sv) {
		scrollView = sv;
	}

	public void setHeaderView(View header) {
		if (headerView != null) {
			removeView(headerView);
		}
		headerView = header;
		if (header != null) {
			// The header is always child 0 and spans the full width.
			addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	public void setAdapter(BaseAdapter a) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
		adapter = a;
		// A new adapter always starts at the first item.
		selectedPosition = 0;
		if (a != null) {
			a.registerDataSetObserver(observer);
		}
		fillItems();
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public int getSelectedItemPosition() {
		return selectedPosition;
	}

	public void setSelectedItemPosition(int position) {
		// Only stores the index; it does not scroll or notify the listener.
		selectedPosition = position;
	}

	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener l) {
		selectedListener = l;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		clickListener = l;
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
		longClickListener = l;
	}

	private int count() {
		return adapter == null ? 0 : adapter.getCount();
	}

	/** Binds every item again, reusing the views of the last fill. */
	private void fillItems() {
		View[] old = itemViews;
		for (View v : old) {
			// The in-layout variants avoid a layout request per view; one request follows at the
			// end.
			removeViewInLayout(v);
		}
		int n = count();
		itemViews = new View[n];
		for (int i = 0; i < n; i++) {
			// The old view at the same index is offered for reuse; positions beyond the old count
			// get null.
			View v = adapter.getView(i, i < old.length ? old[i] : null, this);
			itemViews[i] = v;
			LayoutParams lp = v.getLayoutParams();
			if (lp == null) {
				// Views without params get itemWidth × itemHeight.
				lp = new LayoutParams(itemWidth, itemHeight);
			}
			addViewInLayout(v, -1, lp, true);
		}
		// With a selection of 7 and a new count of 5, it becomes 4; with a count of 0, it becomes
		// 0.
		if (selectedPosition >= n) {
			selectedPosition = Math.max(0, n - 1);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p != null;
	}

	private int cellWidth(View v) {
		// MATCH_PARENT and WRAP_CONTENT are negative, so without itemWidth they give a width of 0.
		return itemWidth > 0 ? itemWidth : Math.max(0, v.getLayoutParams().width);
	}

	private int cellHeight(View v) {
		int h = v.getLayoutParams().height;
		return h > 0 ? h : itemHeight;
	}

	private int headerHeight() {
		return headerView == null || headerView.getVisibility() == GONE ? 0 : headerView.getMeasuredHeight();
	}

	private int rowHeight(int row) {
		int h = 0;
		// Row 1 with 3 columns covers items 3 to 5, or fewer in a short last row.
		for (int i = row * numColumns; i < Math.min(itemViews.length, (row + 1) * numColumns); i++) {
			h = Math.max(h, cellHeight(itemViews[i]));
		}
		return h;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int gridWidth = 0;
		// Width from the first row: 3 cells of 200 with spacing 20 give 640.
		for (int i = 0; i < Math.min(numColumns, itemViews.length); i++) {
			gridWidth += cellWidth(itemViews[i]) + (i > 0 ? horizontalSpacing : 0);
		}
		// EXACTLY takes the given size, UNSPECIFIED the grid width, and AT_MOST the smaller of the
		// two.
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? gridWidth
				: MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
			width = Math.min(width, Math.max(gridWidth, 0));
		}
		if (headerView != null) {
			// The header is measured at exactly the grid width, with any height.
			headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
		int height = headerHeight();
		// Rounds up: 7 items in 3 columns make 3 rows.
		int rows = (itemViews.length + numColumns - 1) / numColumns;
		for (int r = 0; r < rows; r++) {
			height += rowHeight(r);
		}
		for (View v : itemViews) {
			// Each item is forced to its cell size, whatever it would ask for.
			v.measure(MeasureSpec.makeMeasureSpec(cellWidth(v), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(cellHeight(v), MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int y = 0;
		if (headerView != null && headerView.getVisibility() != GONE) {
			headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
			y = headerView.getMeasuredHeight();
		}
		int rows = (itemViews.length + numColumns - 1) / numColumns;
		for (int row = 0; row < rows; row++) {
			int x = 0;
			for (int i = row * numColumns; i < Math.min(itemViews.length, (row + 1) * numColumns); i++) {
				View v = itemViews[i];
				// Cells are left-aligned from x = 0; a cell shorter than its row sits at the row's
				// top.
				v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
				x += v.getMeasuredWidth() + horizontalSpacing;
			}
			y += rowHeight(row);
		}
	}

	private void select(int position) {
		selectedPosition = position;
		View v = itemViews[position];
		// Only once laid out; the item's rect is converted to the ScrollView's content
		// coordinates, and the view scrolls the least amount that aligns its top or bottom edge.
		if (scrollView != null && v.getHeight() > 0) {
			Rect rect = new Rect(0, 0, v.getWidth(), v.getHeight());
			scrollView.offsetDescendantRectToMyCoords(v, rect);
			int top = scrollView.getScrollY();
			int bottom = top + scrollView.getHeight();
			if (rect.top < top) {
				scrollView.smoothScrollTo(0, rect.top);
			} else if (rect.bottom > bottom) {
				scrollView.smoothScrollTo(0, rect.bottom - scrollView.getHeight());
			}
		}
		if (selectedListener != null) {
			// The parent is null, and the id passed is the position.
			selectedListener.onItemSelected(null, v, position, position);
		}
	}

	/**
	 * The item an arrow key moves to in a grid of count items, cols to a row, or -1. DOWN from a
	 * short last row's row above goes to the last item.
	 */
	public static int dpadTarget(int keyCode, int pos, int cols, int count) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// LEFT stops at the first column, RIGHT at the last column or the last item, and UP at
			// the top row.
			return pos % cols != 0 ? pos - 1 : -1;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return pos % cols != cols - 1 && pos + 1 < count ? pos + 1 : -1;
		case KeyEvent.KEYCODE_DPAD_UP:
			return pos >= cols ? pos - cols : -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (pos + cols < count) {
				return pos + cols;
			}
			// With 7 items in 3 columns, DOWN from 4 or 5 goes to 6, and from 6 it gives -1.
			return pos / cols < (count - 1) / cols ? count - 1 : -1;
		default:
			return -1;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int n = count();
		int target = dpadTarget(keyCode, selectedPosition, numColumns, n);
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			// Only the first down starts tracking, so repeats do not reset the long-press flag;
			// tracking lets onKeyLongPress and a tracked key up follow.
			if (event.getRepeatCount() == 0) {
				longPressed = false;
				event.startTracking();
			}
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
		// Returning false lets focus search move out of the grid.
		if (target < 0 || target >= n) {
			return false;
		}
		select(target);
		return true;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
				&& selectedPosition < count()) {
			longPressed = true;
			if (longClickListener != null) {
				longClickListener.onItemLongClick(null, itemViews[selectedPosition],
						selectedPosition, selectedPosition);
			}
			return true;
		}
		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
			if (!longPressed && event.isTracking() && !event.isCanceled() && selectedPosition < count()
					&& clickListener != null) {
				// 0 is SoundEffectConstants.CLICK.
				playSoundEffect(0);
				clickListener.onItemClick(null, itemViews[selectedPosition], selectedPosition,
						selectedPosition);
			}
			// Cleared for the next press; the key up is consumed even when no click happens.
			longPressed = false;
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
}
