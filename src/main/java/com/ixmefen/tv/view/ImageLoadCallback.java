/*
 * Receives the result of an image load for one LeftImageTextView. A non-null bitmap becomes that
 * view's image; a null bitmap or a load error leaves the view unchanged.
 */
package com.ixmefen.tv.view;

import android.graphics.Bitmap;

import com.ixmefen.tv.image.ImageResultHandler;
import com.ixmefen.tv.widget.LeftImageTextView;

/**
 * the callback handler to update the icon by each load procedure
 */
class ImageLoadCallback extends ImageResultHandler {
	private final LeftImageTextView imageView;
	final ImageGridLayout owner;

	ImageLoadCallback(ImageGridLayout owner, LeftImageTextView iv) {
		this.owner = owner;
		this.imageView = iv;
	}

	@Override
	public void onBitmapLoaded(String url, Bitmap bitmap) {
		if (bitmap != null) {
			this.imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onLoadError(String msg, String url) {
	}

}
