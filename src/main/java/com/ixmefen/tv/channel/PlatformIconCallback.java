package com.ixmefen.tv.channel;

import android.graphics.Bitmap;

import com.ixmefen.tv.image.ImageResultHandler;

class PlatformIconCallback extends ImageResultHandler {
    final SettingFragment fragment;

    PlatformIconCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        if (bitmap != null) {
            this.fragment.platformValue.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadError(String url, String error) {
    }
}
