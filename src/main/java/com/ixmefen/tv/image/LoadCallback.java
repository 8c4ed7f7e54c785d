/*
 * Finishes a download that ImageLoader started. A non-null bitmap goes into the memory cache (when
 * asked) and the disk cache. The URL is then dropped from loadingUrls and the result is passed to
 * the handler. Errors only drop the URL and forward the message.
 */
package com.ixmefen.tv.image;

import android.graphics.Bitmap;

import com.ixmefen.tv.http.ResultCallback;

class LoadCallback implements ResultCallback {
    private final boolean cacheToMemory;

    final ImageLoader loader;
    private final ImageResultHandler mCallback;
    private final String mUrlString;

    LoadCallback(ImageLoader imageLoader, boolean cacheToMem, String url, ImageResultHandler callback) {
        this.loader = imageLoader;
        this.cacheToMemory = cacheToMem;
        this.mUrlString = url;
        this.mCallback = callback;
    }

    @Override // com.ixmefen.tv.http.ResultCallback
    public void onResult(Object result) {
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            if (this.cacheToMemory) {
                this.loader.memoryCache.putBitmap(this.mUrlString, bitmap);
            }
            // The disk write runs on whatever thread the HTTP layer calls back on, before the
            // handler is told.
            this.loader.diskCache.putBitmap(this.mUrlString, bitmap);
        }
        // Runs after caching, so a load for this URL that starts afterwards finds the image in a
        // cache instead of downloading again.
        this.loader.loadingUrls.remove(this.mUrlString);
        if (this.mCallback != null) {
            // A null bitmap is still delivered, and ResultDispatcher turns it into onLoadError
            // with a null message.
            this.mCallback.deliverBitmap(this.mUrlString, bitmap);
        }
    }

    @Override // com.ixmefen.tv.http.ResultCallback
    public void onError(String errorMessage) {
        this.loader.loadingUrls.remove(this.mUrlString);
        if (this.mCallback != null) {
            this.mCallback.deliverError(this.mUrlString, errorMessage);
        }
    }
}
