/*
 * Drives thumbnail loading for GridViewAdapter as a self-reposting loop on message 0 that takes
 * one ImageTask per pass from the adapter's queue. A task is dropped when its cell is gone or the
 * thumbnail tag no longer matches, and put back when it lies outside the load window. Otherwise
 * the image comes from a drawable resource for "image_" names, or from the application core for
 * other URLs. Each repost first removes any pending message 0, so at most one pass waits. When the
 * core returns no bitmap at once, the loop pauses until ImageLoadCallback reposts.
 */
package com.ixmefen.tv.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.util.ImageUrls;

class ImageLoadHandler extends Handler {
	final GridViewAdapter adapter;
	
	ImageLoadHandler(GridViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = 0;
		if (msg.what == what) {
			if (this.adapter.imageLoadEnabled) {
				ImageTask tsk = (ImageTask) this.adapter.pendingTasks.poll();
				if (tsk != null) {
					int position = tsk.position;
					String url = tsk.imageUrl;
					View view = (View) this.adapter.viewCache.get(position);
					if ((view != null) && (view.getTag() != null)) {
						GridViewHolder2 holder = (GridViewHolder2) view.getTag();
						if (holder != null) {
							String tag = (String) holder.thumbnail.getTag();
							// A null URL or a different tag means the cell now shows another item,
							// so the task is dropped.
							if ((url == null) || (!url.equals(tag))) {
								this.adapter.loadHandler.removeMessages(what);
								this.adapter.loadHandler.sendEmptyMessage(what);
							} else {
								// Tasks outside the visible range are put back into the queue
								if ((this.adapter.visibleCount != 0)
										&& ((position < (this.adapter.visibleStart * 5))
										|| (position >= ((this.adapter.visibleStart
										+ this.adapter.visibleCount) * 5)))) {
									// Example: with visibleStart 2 and visibleCount 3, positions
									// below 10 or from 25 up go back to the tail, and 10 to 24
									// load.
									this.adapter.pendingTasks.offer(tsk);
									this.adapter.loadHandler.removeMessages(what);
									this.adapter.loadHandler.sendEmptyMessage(what);
								} else if (url.startsWith("image_")) {
									Bitmap bitmap;
									try {
										// The name is looked up as a drawable in the app's own
										// package. If decoding yields nothing or throws, the
										// placeholder stays.
										int identifier = this.adapter.context.getResources()
												.getIdentifier(
														url,
														"drawable",
														this.adapter.context
																.getPackageName());
										bitmap = BitmapFactory.decodeResource(
												this.adapter.context
														.getResources(), identifier);
										if (bitmap != null) {
											holder.thumbnail
													.setImageBitmap(bitmap);
											if (this.adapter.listView != null) {
												this.adapter.listView
														.invalidate();
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										// The finally block reposts whether decoding worked or
										// threw, so one bad resource does not stop the loop.
										this.adapter.loadHandler
												.removeMessages(what);
										this.adapter.loadHandler
												.sendEmptyMessage(what);
									}
								} else {
									String croppedUrl;
									// URLs starting with "http:" are used as they are; others go
									// through ImageUrls.getCroppedImageUrl with 200 and 276.
									if (url.startsWith("http:")) {
										croppedUrl = url;
										Log.v("myLog", "imageUrl :  " + croppedUrl);
									} else {
										croppedUrl = ImageUrls
												.getCroppedImageUrl(
														url,
														200,
														276);
									}

									// The tag must hold the cropped URL before load runs,
									// because ImageLoadCallback compares the result against it.
									holder.thumbnail.setTag(croppedUrl);
									// If load returns a bitmap at once, it is set here and the
									// loop reposts. Otherwise the repost comes from
									// ImageLoadCallback.
									Bitmap bitmap = BaseApplication.getInstance().getCore().load(
											croppedUrl, new ImageLoadCallback(
													this, holder));
									if (bitmap != null) {
										holder.thumbnail.setImageBitmap(bitmap);
										if (this.adapter.listView != null) {
											this.adapter.listView.invalidate();
										}

										this.adapter.loadHandler
												.removeMessages(what);
										this.adapter.loadHandler
												.sendEmptyMessage(what);
									}
								}
							}
						} else {
							this.adapter.loadHandler.removeMessages(what);
							this.adapter.loadHandler.sendEmptyMessage(what);
						}
					} else {
						this.adapter.loadHandler.removeMessages(what);
						this.adapter.loadHandler.sendEmptyMessage(what);
					}
				} else {
					// Empty queue: poll again after 100 ms.
					this.adapter.loadHandler.removeMessages(what);
					this.adapter.loadHandler.sendEmptyMessageDelayed(what,
							(long) 100);
				}
			} else {
				// Loading is disabled through setLoadWindow; the queue stays intact and is polled
				// again after 100 ms.
				this.adapter.loadHandler.removeMessages(what);
				this.adapter.loadHandler.sendEmptyMessageDelayed(what,
						(long) 100);
			}
		}
	}
}
