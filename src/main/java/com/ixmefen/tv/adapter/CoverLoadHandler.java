/*
 * Runs on the adapter's cover handler once the delay set in getView has passed. It looks up the
 * video at msg.arg1, passes its image URL through ImageUrls.getCroppedImageUrl with 200 and 276,
 * and stores the result as the cover's tag before asking the image core to load it. A bitmap
 * returned at once is set directly. Otherwise CoverLoadCallback sets it later, provided that tag
 * still matches.
 */
package com.ixmefen.tv.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.util.ImageUrls;

class CoverLoadHandler extends Handler {

	final MovieGridAdapter adapter;

	CoverLoadHandler(MovieGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		Bitmap b = null;
		int postion = msg.arg1;
		GridViewHolder holder = (GridViewHolder) msg.obj;
		VideoBase video = adapter.getMovie(postion);
		String coverUrl = null;
		if (video != null) {
			coverUrl = video.getImageUrl();
		}
		coverUrl = ImageUrls.getCroppedImageUrl(coverUrl, 200, 276);
		// The tag is set even when the URL is null, so a late callback from an earlier position no
		// longer matches and is dropped.
		holder.cover.setTag(coverUrl);
		if (coverUrl != null)
			b = BaseApplication.getInstance().getCore()
					.load(coverUrl, new CoverLoadCallback(this, holder));
		if (b != null)
			holder.cover.setImageBitmap(b);
	}
}
