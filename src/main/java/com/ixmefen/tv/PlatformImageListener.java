/*
 * Image callback for a logo chosen in the platform popup: a loaded bitmap is shown in the
 * activity's platform icon, reached through the select listener and its RecommendClick; errors are
 * ignored.
 */
package com.ixmefen.tv;

import android.graphics.Bitmap;

import com.ixmefen.tv.image.ImageResultHandler;

class PlatformImageListener extends ImageResultHandler {
	final PlatformSelectListener parent;

    PlatformImageListener(PlatformSelectListener t){
        this.parent = t;
    }

    @Override
    public void onBitmapLoaded(String url , Bitmap bitmap){
        if(bitmap != null){
        	this.parent.parent.activity.platformIcon.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadError(String url, String error){}

}
