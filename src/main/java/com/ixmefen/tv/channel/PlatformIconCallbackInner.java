package com.ixmefen.tv.channel;

import android.graphics.Bitmap;

import com.ixmefen.tv.image.ImageResultHandler;

/**
 * Callback for the platform icon loaded by the selection listener.
 */
class PlatformIconCallbackInner extends ImageResultHandler {
    final PlatformSelectListener owner;

    PlatformIconCallbackInner(PlatformSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        if (bitmap != null) {
            this.owner.owner.fragment.platformValue.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadError(String url, String error) {
    }
}
