/*
 * Receives a non-empty list, or null when the request failed or returned nothing.
 */
package com.ixmefen.tv.config;

import java.util.List;

public interface ListResultListener {
    void onListLoaded(List list);
}
