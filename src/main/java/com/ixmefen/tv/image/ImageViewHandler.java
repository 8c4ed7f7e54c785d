/*
 * Shows a loaded bitmap in one ImageView and logs its URL and size; errors are only logged.
 */
package com.ixmefen.tv.image;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

public class ImageViewHandler extends ImageResultHandler {
    private final String tag = "ImgDownloadHandler::";
    protected ImageView imageView;

    public ImageViewHandler(ImageView imgView) {
        this.imageView = imgView;
    }

    @Override // com.ixmefen.tv.image.ImageResultHandler
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        if (this.imageView != null) {
            // Setting the bitmap and invalidating redraws the view with the new image; size is
            // logged only for a non-null bitmap.
            this.imageView.setImageBitmap(bitmap);
            this.imageView.invalidate();
            if (bitmap != null) {
                Log.w("ImgDownloadHandler::", "url = " + url);
                Log.w("ImgDownloadHandler::", "bitmap w,h " + bitmap.getWidth() + "," + bitmap.getHeight());
            }
        }
    }

    @Override // com.ixmefen.tv.image.ImageResultHandler
    public void onLoadError(String url, String err) {
        Log.e("ImgDownloadHandler::getBitmap()", "onError()" + err);
    }
}
