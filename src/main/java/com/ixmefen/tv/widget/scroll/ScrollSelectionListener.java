package com.ixmefen.tv.widget.scroll;

/**
 * Told when the selected item of a ScrollListView moves, by item position. -1 stands for no item
 * (the list lost or has not yet had the focus).
 */
public interface ScrollSelectionListener {
	void onSelectionChanged(int lastPosition, int newPosition);
}
