/*
 * Image-loader callback that puts a loaded bitmap into the web play screen's loading tip. A null
 * bitmap or a load error leaves the tip unchanged.
 */
package com.ixmefen.tv;

import android.graphics.Bitmap;

import com.ixmefen.tv.image.ImageResultHandler;

class PlayWebCoverCallback extends ImageResultHandler {
    final IxmeFenPlayWebAct activity;

    PlayWebCoverCallback(IxmeFenPlayWebAct act) {
        activity = act;
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        if (bitmap != null) {
            activity.loadingTipView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadError(String url, String reason) {
    }
}
