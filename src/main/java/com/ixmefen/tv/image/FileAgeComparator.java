/*
 * Orders files by last-modified time, oldest first, so DiskCache's trim deletes from the front of
 * the sorted array.
 */
package com.ixmefen.tv.image;

import java.io.File;
import java.util.Comparator;

class FileAgeComparator implements Comparator {

    final DiskCache cache;

    FileAgeComparator(DiskCache diskCache) {
        this.cache = diskCache;
    }

    /**
     * Returns 1, 0 or -1 for later, equal or earlier, reading each timestamp again for the
     * equality test.
     */
    public int compareByModified(File lhs, File rhs) {
        if (lhs.lastModified() > rhs.lastModified()) {
            return 1;
        }
        return lhs.lastModified() == rhs.lastModified() ? 0 : -1;
    }

    @Override // java.util.Comparator
    public int compare(Object lhs, Object rhs) {
        return compareByModified((File) lhs, (File) rhs);
    }
}
