/*
 * Serves bitmaps by URL from the memory cache first, then from disk, promoting disk hits into
 * memory, and otherwise starts a download. loadingUrls keeps one download per URL at a time.
 * LoadCallback removes the URL when the request ends, and startDownload removes it when the
 * request cannot be sent. load returns null while a download is pending, and the image later
 * reaches the handler.
 */
package com.ixmefen.tv.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixmefen.tv.http.HttpRequest;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.task.BitmapTask;
import com.ixmefen.tv.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class ImageLoader {
    DiskCache diskCache;
    MemoryCache memoryCache;
    List loadingUrls = new ArrayList();

    public ImageLoader(Context context) {
        this.memoryCache = new MemoryCache(context, false);
        this.diskCache = new DiskCache();
    }

    /**
     * When building or sending the request throws, the URL is dropped from loadingUrls so a later
     * load can try again.
     */
    private void startDownload(String url, ImageResultHandler handler, boolean cacheToMem) {
        try {
            HttpRequest bitmaprequest = new BitmapTask();
            bitmaprequest.setUrl(url);
            HttpTaskFactory.getInstance().sendRequest(new LoadCallback(this, cacheToMem, url, handler), bitmaprequest);
        } catch (Exception e) {
            this.loadingUrls.remove(url);
            e.printStackTrace();
            AnalyticsTracker.getInstance().trackThreadError(2, e);
        }
    }

    /**
     * Null and empty URLs return null without any lookup or download.
     */
    public Bitmap load(String url, ImageResultHandler handler) {
        Bitmap b = null;
        if (url != null && !"".equals(url)) {
            Bitmap b2 = this.memoryCache.getBitmap(url);
            if (b2 == null) {
                b2 = this.diskCache.getBitmap(url);
                if (b2 != null) {
                    this.memoryCache.putBitmap(url, b2);
                }
            }
            b = b2;
            // A URL that is already loading starts no second request; this call just returns null.
            if (b == null && !this.loadingUrls.contains(url)) {
                this.loadingUrls.add(url);
                startDownload(url, handler, true);
            }
        }
        return b;
    }
}
