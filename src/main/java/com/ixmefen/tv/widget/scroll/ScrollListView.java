package com.ixmefen.tv.widget.scroll;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import com.ixmefen.tv.widget.LinearGridView;

import com.ixmefen.tv.widget.scroll.adapter.ScrollGridAdapter;

/**
 * A grid shown as a list of rows (ScrollGridAdapter). The list itself keeps the focus and moves an
 * item selection with the D-pad: LEFT/RIGHT within a row, UP/DOWN by a row; a key that would leave
 * the grid is not handled, so the focus moves on. OK clicks the selected item, a long OK press
 * long-clicks it. Selection changes, clicks and scrolls are reported by item position and by row.
 */
public class ScrollListView extends ListView {
	private ScrollGridAdapter gridAdapter;
	private int selectedPosition = 0;
	private ScrollSelectionListener selectionListener;
	private AdapterView.OnItemClickListener clickListener;
	private AdapterView.OnItemLongClickListener longClickListener;
	private ScrollEventListener scrollListener;
	private boolean handleFocusInvalidated = false;
	private boolean longPressed = false;
	private int lastFirst = -1, lastVisible = -1, lastTotal = -1;

	public ScrollListView(Context context) {
		super(context);
		setDivider(null);
		setSelector(new ColorDrawable(0));
		setItemsCanFocus(false);
		setFocusable(true);
		setVerticalScrollBarEnabled(false);
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				if (state == SCROLL_STATE_IDLE && scrollListener != null) {
					scrollListener.onScrollSettled(getFirstVisiblePosition(), getChildCount());
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				if (first == lastFirst && visible == lastVisible && total == lastTotal) {
					return;
				}
				lastFirst = first;
				lastVisible = visible;
				lastTotal = total;
				if (scrollListener != null) {
					scrollListener.onScrolled(first, visible, total);
				}
			}
		});
	}

	public void setViewAdapter(ScrollGridAdapter adapter) {
		gridAdapter = adapter;
		selectedPosition = 0;
		lastFirst = lastVisible = lastTotal = -1;
		setAdapter(adapter);
	}

	public void setOnItemSelectedListener(ScrollSelectionListener listener) {
		selectionListener = listener;
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		longClickListener = listener;
	}

	public void setOnScrollListener(ScrollEventListener listener) {
		scrollListener = listener;
	}

	/**
	 * When set, the next layout re-reports the selection while the list has the focus, so the
	 * item views made for a new adapter (or a new screen of rows) get the selected style.
	 */
	public void setHandleFocuseInvalidated(boolean handle) {
		handleFocusInvalidated = handle;
	}

	public int getSelectedItemPosition() {
		return selectedPosition;
	}

	/** Selects the item at position, puts its row y pixels below the top and takes the focus. */
	public void selectItem(int position, int y) {
		if (gridAdapter == null || position < 0 || position >= gridAdapter.getItemCount()) {
			return;
		}
		setSelectionFromTop(position / gridAdapter.getColumnCount(), y);
		moveSelection(position);
		requestFocus();
	}

	private void moveSelection(int position) {
		int old = selectedPosition;
		selectedPosition = position;
		if (selectionListener != null) {
			selectionListener.onSelectionChanged(old, position);
		}
	}

	/** Scrolls as little as needed to show the row of position. */
	private void showRow(int row) {
		int first = getFirstVisiblePosition();
		int last = getLastVisiblePosition();
		if (row <= first || row > last || getChildCount() == 0) {
			setSelectionFromTop(row, 0);
			handleFocusInvalidated = true;
			return;
		}
		View lastChild = getChildAt(row - first);
		if (lastChild != null && lastChild.getBottom() > getHeight() - getPaddingBottom()) {
			setSelectionFromTop(row, getHeight() - getPaddingBottom() - lastChild.getHeight());
		}
	}

	/** The view of the item at position, or null when its row is not on screen. */
	private View itemView(int position) {
		int cols = gridAdapter.getColumnCount();
		View row = getChildAt(position / cols - getFirstVisiblePosition());
		if (row instanceof ViewGroup) {
			return ((ViewGroup) row).getChildAt(position % cols);
		}
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (gridAdapter == null || gridAdapter.getItemCount() == 0) {
			return false;
		}
		int cols = gridAdapter.getColumnCount();
		int count = gridAdapter.getItemCount();
		int target = LinearGridView.dpadTarget(keyCode, selectedPosition, cols, count);
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_DOWN:
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (event.getRepeatCount() == 0) {
				longPressed = false;
				event.startTracking();
			}
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
		if (target < 0) {
			return false;
		}
		showRow(target / cols);
		moveSelection(target);
		return true;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
				&& gridAdapter != null && selectedPosition < gridAdapter.getItemCount()) {
			longPressed = true;
			if (longClickListener != null) {
				longClickListener.onItemLongClick(this, itemView(selectedPosition),
						selectedPosition, selectedPosition);
			}
			return true;
		}
		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
			if (!longPressed && event.isTracking() && !event.isCanceled() && gridAdapter != null
					&& selectedPosition < gridAdapter.getItemCount()) {
				clickItem(itemView(selectedPosition), selectedPosition);
			}
			longPressed = false;
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	private void clickItem(View view, int position) {
		if (clickListener != null) {
			playSoundEffect(0);
			clickListener.onItemClick(this, view, position, position);
		}
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		if (selectionListener != null && gridAdapter != null) {
			if (gainFocus) {
				selectionListener.onSelectionChanged(selectedPosition, selectedPosition);
			} else {
				selectionListener.onSelectionChanged(selectedPosition, -1);
			}
		}
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		if (handleFocusInvalidated && hasFocus() && getChildCount() > 0 && selectionListener != null) {
			handleFocusInvalidated = false;
			selectionListener.onSelectionChanged(selectedPosition, selectedPosition);
		}
	}
}
