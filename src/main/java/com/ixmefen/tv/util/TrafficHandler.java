/*
 * Drives TrafficMonitor's one-second sampling loop. Each message 0 reads the device-wide received
 * and sent byte totals, turns them into deltas since the last tick, reports them to the listener,
 * and posts the next tick while the monitor is running.
 */
package com.ixmefen.tv.util;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;

class TrafficHandler extends Handler {
    final TrafficMonitor owner;
    
    TrafficHandler(TrafficMonitor owner) {
        super();
        this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 0 && owner.running) {
            long currentRx = TrafficStats.getTotalRxBytes();
            // The first tick after start or reset only records a baseline, so the deltas stay -1
            // until the second tick; e.g. totals of 5000 then 7000 report an rxDelta of 2000.
            if (owner.lastRxBytes > 0) {
                owner.rxDelta = currentRx - owner.lastRxBytes;
            }
            owner.lastRxBytes = currentRx;
            
            long currentTx = TrafficStats.getTotalTxBytes();
            if (owner.lastTxBytes > 0) {
                owner.txDelta = currentTx - owner.lastTxBytes;
            }
            owner.lastTxBytes = currentTx;
            
            if (owner.running) {
                if (owner.listener != null) {
                    owner.listener.onSpeedUpdate(owner.rxDelta, owner.txDelta);
                }
                // Ticks are about one second apart, so the deltas approximate bytes per second.
                owner.handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }
}
