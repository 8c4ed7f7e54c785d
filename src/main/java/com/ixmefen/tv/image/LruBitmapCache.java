/*
 * LRU cache measured in bytes: sizeOf returns row bytes times height, so the limit MemoryCache
 * passes in is a byte budget. Every value that leaves the cache moves into MemoryCache.softCache
 * when that map exists.
 */
package com.ixmefen.tv.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class LruBitmapCache extends LruCache {
    final MemoryCache owner;

    LruBitmapCache(MemoryCache memoryCache, int size) {
        super(size);
        this.owner = memoryCache;
    }

    protected int sizeOfBitmap(String url, Bitmap bitmap) {
        // Example: a 100 by 100 bitmap with 400 row bytes counts as 40,000 bytes; null counts as
        // 0.
        if (bitmap == null || bitmap == null) {
            return 0;
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * LruCache calls this for evictions, explicit removes and replacements alike. The remove in
     * MemoryCache.getBitmap also copies a hit into softCache.
     */
    protected void moveToSoftCache(boolean evicted, String url, Bitmap oldValue, Bitmap newValue) {
        if (oldValue != null && MemoryCache.softCache != null) {
            MemoryCache.softCache.put(url, new SoftReference(oldValue));
        }
    }

    @Override // android.support.v4.util.LruCache
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        moveToSoftCache(evicted, (String) key, (Bitmap) oldValue, (Bitmap) newValue);
    }

    @Override // android.support.v4.util.LruCache
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((String) key, (Bitmap) value);
    }
}
