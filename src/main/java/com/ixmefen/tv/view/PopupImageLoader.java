/*
 * Receives bitmap results for one PopupLinearLayout item and sets a loaded bitmap as its left
 * image; a null bitmap or a load error leaves the item as it was.
 */
package com.ixmefen.tv.view;

import android.graphics.Bitmap;

import com.ixmefen.tv.image.ImageResultHandler;
import com.ixmefen.tv.widget.LeftImageTextView;

class PopupImageLoader
extends ImageResultHandler {
    private final LeftImageTextView view;
    final PopupLinearLayout owner;

    PopupImageLoader(PopupLinearLayout popupLinearLayout, LeftImageTextView leftImageTextView) {
        this.owner = popupLinearLayout;
        this.view = leftImageTextView;
    }

    @Override
    public void onBitmapLoaded(String uri, Bitmap bitmap) {
        if (bitmap != null) {
            this.view.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadError(String uri, String error) {
    }
}
