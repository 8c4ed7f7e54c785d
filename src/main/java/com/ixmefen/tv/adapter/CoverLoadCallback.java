/*
 * Delivers an asynchronously loaded cover to a grid cell. It applies the bitmap only while the
 * cover view's tag still equals the loaded URL, so a reused cell keeps its own image.
 */
package com.ixmefen.tv.adapter;

import android.graphics.Bitmap;

import com.ixmefen.tv.image.ImageResultHandler;

class CoverLoadCallback extends ImageResultHandler {

	final CoverLoadHandler outer;
	private final GridViewHolder holder;

	CoverLoadCallback(CoverLoadHandler outer, GridViewHolder holder) {
		this.outer = outer;
		this.holder = holder;
	}

	@Override
	public void onBitmapLoaded(String url, Bitmap bitmap) {
		if (bitmap != null) {
			String tag = (String) holder.cover.getTag();
			if (url != null && url.equals(tag)) {
				holder.cover.setImageBitmap(bitmap);
			}
		}
	}

	/**
	 * Errors are ignored, and the cover keeps whatever image it already shows.
	 */
	@Override
	public void onLoadError(String url, String errorType) {
	}
}
