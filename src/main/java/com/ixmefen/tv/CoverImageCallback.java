/*
 * Puts an image loader's bitmap into the play activity's platform logo view, ignoring load errors.
 */
package com.ixmefen.tv;

import android.graphics.Bitmap;

import com.ixmefen.tv.image.ImageResultHandler;

class CoverImageCallback extends ImageResultHandler {
    CoverImageCallback(IxmeFenPlayAct g) {
        activity = g;
    }

    @Override
    public void onBitmapLoaded(
        String url, Bitmap bitmap) {
        // A null result leaves the existing logo image in place.
        if (bitmap != null) {
            ((IxmeFenPlayAct)
                activity).platformLogo.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadError(
        String url, String error) {}

    final IxmeFenPlayAct activity;
}
