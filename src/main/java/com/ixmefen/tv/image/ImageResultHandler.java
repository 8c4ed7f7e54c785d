/*
 * Abstract handler that carries image results onto its own looper: deliverBitmap and deliverError
 * post a ResultDispatcher, which then calls onBitmapLoaded or onLoadError on that thread.
 */
package com.ixmefen.tv.image;

import android.graphics.Bitmap;
import android.os.Handler;

public abstract class ImageResultHandler extends Handler {
    public abstract void onBitmapLoaded(String url, Bitmap bitmap);

    public abstract void onLoadError(String urlString, String err);

    public void deliverBitmap(String urlString, Bitmap bitmap) {
        post(new ResultDispatcher(this, urlString, bitmap));
    }

    public void deliverError(String urlString, String err) {
        post(new ResultDispatcher(this, urlString, err));
    }
}
