package com.ixmefen.tv.adapter;

/**
 * Queued on each bind: the position and the image URL taken from getImageUrl().
 */
class ImageTask {
	final GridViewAdapter adapter;
	
	ImageTask(GridViewAdapter adapter) {
		this.adapter = adapter;
	}
	
	int position;
	String imageUrl;
}
