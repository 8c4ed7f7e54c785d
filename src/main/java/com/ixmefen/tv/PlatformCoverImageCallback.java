/*
 * Shows a platform logo bitmap loaded after a pick in the platform popup. It reaches the play
 * activity through PlatformSelectListener2 and that listener's PlatformSwitchClickListener host;
 * load errors are ignored.
 */
package com.ixmefen.tv;

import android.graphics.Bitmap;

import com.ixmefen.tv.image.ImageResultHandler;

class PlatformCoverImageCallback extends ImageResultHandler {
    PlatformCoverImageCallback(
        PlatformSelectListener2 l) {
        host = l;
    }

    @Override
    public void onBitmapLoaded(
        String url, Bitmap bmp) {
        if (bmp != null) {
            ((IxmeFenPlayAct)
                host.host.activity).platformLogo
                .setImageBitmap(bmp);
        }
    }

    @Override
    public void onLoadError(
        String url, String error) {}

    final PlatformSelectListener2 host;
}
