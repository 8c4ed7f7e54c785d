/*
 * Runnable that ImageResultHandler posts. One constructor carries a bitmap and the other an error
 * message, and run picks the callback by whether the bitmap is non-null.
 */
package com.ixmefen.tv.image;

import android.graphics.Bitmap;

class ResultDispatcher implements Runnable {
    private Bitmap bitmap;
    private String errorMessage;

    final ImageResultHandler handler;
    private String url;

    public ResultDispatcher(ImageResultHandler handler, String urlString, Bitmap bitmap) {
        this.handler = handler;
        this.url = urlString;
        this.bitmap = bitmap;
    }

    public ResultDispatcher(ImageResultHandler handler, String urlString, String err) {
        this.handler = handler;
        this.url = urlString;
        this.errorMessage = err;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A null bitmap sent through deliverBitmap reaches onLoadError with a null message.
        if (this.bitmap != null) {
            this.handler.onBitmapLoaded(this.url, this.bitmap);
        } else {
            this.handler.onLoadError(this.url, this.errorMessage);
        }
    }
}
