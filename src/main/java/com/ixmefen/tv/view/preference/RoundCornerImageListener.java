/*
 * Delivers loader results to a RoundCornerPreference, showing a bitmap only when its URL still
 * equals the view's latest downloadPath, so results from earlier requests are dropped; load errors
 * are ignored.
 */
package com.ixmefen.tv.view.preference;

import android.graphics.Bitmap;

import com.ixmefen.tv.image.ImageResultHandler;

class RoundCornerImageListener extends ImageResultHandler {

	final RoundCornerPreference preference;

	RoundCornerImageListener(RoundCornerPreference preference) {
		super();
		this.preference = preference;
	}

	@Override
	public void onBitmapLoaded(String url, Bitmap bitmap) {
		if (url != null && url.equals(preference.downloadPath)) {
			preference.setBaseImageBitmap(bitmap);
		}
	}

	@Override
	public void onLoadError(String url, String error) {
	}
}
