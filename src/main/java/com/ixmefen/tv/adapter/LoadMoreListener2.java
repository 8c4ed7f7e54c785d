/*
 * Paging hook checked on focus and large binds; onLoadRequested follows whenever isNearEnd is
 * true.
 */
package com.ixmefen.tv.adapter;

public interface LoadMoreListener2 {
	
	boolean isNearEnd(int position, int listSize);
	void onLoadRequested();
}
