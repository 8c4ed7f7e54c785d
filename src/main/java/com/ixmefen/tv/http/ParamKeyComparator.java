/*
 * Orders the encoded key=value strings for HttpRequestTask case-insensitively; it compares the
 * whole pair, so keys equal ignoring case are ordered by their values.
 */
package com.ixmefen.tv.http;

import java.util.Comparator;

class ParamKeyComparator implements Comparator {

    final HttpRequestTask owner;

    ParamKeyComparator(HttpRequestTask task) {
        owner = task;
    }

    public int compareKeys(String key1, String key2) {
        return key1.compareToIgnoreCase(key2);
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareKeys((String) arg0, (String) arg1);
    }
}
