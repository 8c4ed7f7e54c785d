/*
 * Image load callback that shows a loaded bitmap in the activity's platform icon, skipping a null
 * bitmap or a missing icon view; load errors are ignored.
 */
package com.ixmefen.tv;

import android.graphics.Bitmap;

import com.ixmefen.tv.image.ImageResultHandler;

class CoverLoadCallback extends ImageResultHandler {
	final IxmeFenChannelPlayAct activity;

    CoverLoadCallback(IxmeFenChannelPlayAct activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(String url , Bitmap bitmap){
        if(null != bitmap && null != activity.platformIcon){
        	activity.platformIcon.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadError(String url, String errorMessage){}

}
