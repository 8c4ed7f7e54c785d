package com.ixmefen.tv.widget.scroll;

/**
 * Scroll reports of a ScrollListView, in rows: the first visible row, the number of visible rows
 * and the number of all rows.
 */
public interface ScrollEventListener {
	void onScrolled(int firstRow, int visibleRows, int totalRows);

	void onScrollSettled(int firstRow, int visibleRows);
}
