/*
 * Receives the bytes received and sent over the last tick, or -1 before a first delta exists.
 */
package com.ixmefen.tv.util;

public interface TrafficListener {
    public abstract void onSpeedUpdate(long rxDelta, long txDelta);
}
