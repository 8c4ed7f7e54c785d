/*
 * LinkedHashMap capped at 15 entries: when a put pushes it to 16, the eldest entry is dropped,
 * which is the least recently used one when it is built in access order, as MemoryCache builds it.
 */
package com.ixmefen.tv.image;

import java.util.LinkedHashMap;
import java.util.Map;

class SoftLinkedCache extends LinkedHashMap {
    final MemoryCache owner;

    SoftLinkedCache(MemoryCache memoryCache, int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
        this.owner = memoryCache;
    }

    @Override // java.util.LinkedHashMap
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > 15;
    }
}
