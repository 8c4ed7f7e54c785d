/*
 * Receives the result of a thumbnail load that ImageLoadHandler passed to the application core. It
 * sets the bitmap only if the thumbnail's tag still equals the loaded URL, then wakes the loader
 * for the next task.
 */
package com.ixmefen.tv.adapter;

import android.graphics.Bitmap;

import com.ixmefen.tv.image.ImageResultHandler;

class ImageLoadCallback extends ImageResultHandler {
	final ImageLoadHandler handler;
	private final GridViewHolder2 holder;

	ImageLoadCallback(ImageLoadHandler handler, GridViewHolder2 holder) {
		this.handler = handler;
		this.holder = holder;
	}
	
	/**
	 * A null bitmap posts nothing, while a load error always reposts.
	 */
	@Override
	public void onBitmapLoaded(String url, Bitmap bitmap) {
		if (bitmap != null) {
			String tag = (String) this.holder.thumbnail.getTag();
			if ((url != null) && (url.equals(tag))) {
				this.holder.thumbnail.setImageBitmap(bitmap);
				if (this.handler.adapter.listView != null) {
					this.handler.adapter.listView.invalidate();
				}
			}

			this.handler.adapter.loadHandler.removeMessages(0);
			this.handler.adapter.loadHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onLoadError(String url, String error) {
		this.handler.adapter.loadHandler.removeMessages(0);
		this.handler.adapter.loadHandler.sendEmptyMessage(0);
	}
}
