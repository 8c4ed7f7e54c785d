package com.ixmefen.tv.adapter;

/**
 * Lets the screen fetch further videos as the user nears the end of the grid.
 */
public interface LoadMoreListener {

	/**
	 * Call when reach current tail, load more videos.
	 */
	void onLoadMore2();
	
	/**
	 * Check if we can load more video at given position.
	 * 
	 * @param position	Position, which the user is navigating to.
	 * @param videos	The current video count.
	 * @return True if we can load more videos, false otherwise.
	 */
	boolean canLoadMore(int position,int videos);
}
