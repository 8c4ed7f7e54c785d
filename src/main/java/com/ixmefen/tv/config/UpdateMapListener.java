/*
 * Receives the remote record map after a sync marks at least one entry pending.
 */
package com.ixmefen.tv.config;

import java.util.Map;

public interface UpdateMapListener {
    void onMapUpdated(Map map);
}
