/*
 * Receives the result of an icon load started by PlatformIconAdapter. On success it wraps the
 * bitmap in a BitmapDrawable built with the adapter's context resources and sets it as the left
 * drawable of the item view it was created for.
 */
package com.ixmefen.tv.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ixmefen.tv.image.ImageResultHandler;
import com.ixmefen.tv.test_speen.CustomView;

class IconLoadCallback extends ImageResultHandler {
	private final CustomView view;
	final PlatformIconAdapter adapter;

	IconLoadCallback(final PlatformIconAdapter adapter, final CustomView view) {
		super();
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onBitmapLoaded(final String url, final Bitmap bitmap) {
		final Drawable drawable = new BitmapDrawable(adapter.context
				.getResources(), bitmap);
		
		view.setTextDrawables(drawable, null, null, null);	
	}

	@Override
	public void onLoadError(final String url, final String message) {
	}
}
