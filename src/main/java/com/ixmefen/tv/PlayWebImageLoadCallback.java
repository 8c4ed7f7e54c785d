/*
 * Image callback for the platform logo requested in PlayWebHandler. It reaches the activity
 * through the handler, shows a non-null bitmap in the loading tip and ignores errors.
 */
package com.ixmefen.tv;

import android.graphics.Bitmap;

import com.ixmefen.tv.image.ImageResultHandler;

class PlayWebImageLoadCallback extends ImageResultHandler {
    final PlayWebHandler handler;

    PlayWebImageLoadCallback(PlayWebHandler h) {
        handler = h;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        if (bitmap != null) {
            handler.activity.loadingTipView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadError(String url, String reason) {
    }
}
