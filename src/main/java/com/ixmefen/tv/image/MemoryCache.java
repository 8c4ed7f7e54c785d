/*
 * Two-level in-memory bitmap cache. The first level is a byte-bounded LRU cache; the second,
 * created only when useSoftRef is true, holds values pushed out of the first behind soft
 * references, so the garbage collector may clear them. Both levels are static, so each new
 * MemoryCache replaces the shared LRU cache for all instances.
 */
package com.ixmefen.tv.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class MemoryCache {
    private static LruCache lruCache;
    // second level: bitmaps evicted from the LRU cache, held by soft references
    static LinkedHashMap softCache;

    public MemoryCache(Context c, boolean useSoftRef) {
        ActivityManager am = (ActivityManager) c.getSystemService("activity");
        int memClass = am.getMemoryClass();
        // A quarter of the app's memory class in bytes: a class of 64 MB gives 16,777,216.
        int maxMem = (memClass * 1048576) / 4;
        lruCache = new LruBitmapCache(this, maxMem);
        if (useSoftRef) {
            softCache = new SoftLinkedCache(this, 15, 0.75f, true);
        }
    }

    public Bitmap getBitmap(String bitmapId) {
        Bitmap bitmap;
        // A hit is removed and re-added to mark it most recent; the remove also sends it to
        // softCache through entryRemoved.
        synchronized (lruCache) {
            bitmap = (Bitmap) lruCache.get(bitmapId);
            if (bitmap != null) {
                lruCache.remove(bitmapId);
                lruCache.put(bitmapId, bitmap);
                return bitmap;
            }
        }
        // A live soft entry is promoted back into the LRU cache and dropped from the soft level; a
        // cleared reference is removed.
        if (softCache != null) {
            synchronized (softCache) {
                SoftReference softRef = (SoftReference) softCache.get(bitmapId);
                if (softRef != null) {
                    bitmap = (Bitmap) softRef.get();
                    if (bitmap != null) {
                        lruCache.put(bitmapId, bitmap);
                        softCache.remove(bitmapId);
                        return bitmap;
                    }
                    softCache.remove(bitmapId);
                }
            }
        }
        return null;
    }

    /**
     * Null bitmaps are ignored; an existing entry for the URL is replaced, and the old bitmap
     * moves to the soft level.
     */
    public void putBitmap(String url, Bitmap bitmap) {
        if (bitmap != null) {
            synchronized (lruCache) {
                lruCache.put(url, bitmap);
            }
        }
    }
}
