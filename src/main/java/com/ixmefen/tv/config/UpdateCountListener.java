/*
 * Receives the pending-update count each time it changes, along with the remote record map.
 */
package com.ixmefen.tv.config;

import java.util.Map;

public interface UpdateCountListener {
    void onCountChanged(int i, Map map);
}
