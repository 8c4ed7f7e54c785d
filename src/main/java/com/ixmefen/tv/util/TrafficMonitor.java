/*
 * Process-wide singleton holding the state that TrafficHandler reads and updates. start sets
 * running and posts an immediate tick, the handler keeps ticking every second, and reset stops the
 * loop and clears the baseline so the next start begins fresh.
 */
package com.ixmefen.tv.util;

import android.os.Handler;

import java.text.DecimalFormat;

public class TrafficMonitor {
    
    private static TrafficMonitor instance = null;
    
    /**
     * Package-private so TrafficHandler can read and write these fields directly.
     */
    boolean running = false;
    long lastRxBytes = 0;
    long lastTxBytes = 0;
    long rxDelta = -1;
    long txDelta = -1;
    
    Handler handler = new TrafficHandler(this);
    TrafficListener listener = null;
    
    private TrafficMonitor() {}
    
    public static TrafficMonitor getInstance() {
        if (instance == null) {
            instance = new TrafficMonitor();
        }
        return instance;
    }
    
    /**
     * Uses decimal units of 1000: 2500000 gives 2.5M/s, 150000000 gives 150M/s, 1500 gives 1K/s,
     * and anything under 1000 gives 0K/s.
     */
    public static String formatSpeed(long speedBps) {
        String mag = "0";
        String unit = "K";
        if (speedBps >= 1000L * 1000) {
            double megaSpeed = speedBps / 1000000.0;
            if(megaSpeed >= 100)
                mag = String.valueOf((int)megaSpeed);
            else if(megaSpeed >= 10)
			mag = new DecimalFormat("0.0").format(megaSpeed);
            else
			mag = new DecimalFormat("0.0").format(megaSpeed);

            unit = "M";
        }
        else if (speedBps >= 1000L) {
            double kiloSpeed = speedBps / 1000.0;
            mag = String.valueOf((int)kiloSpeed);
            unit = "K";
        }
        return mag + unit + "/s";
    }

    
    public void setListener(TrafficListener listener) {
        this.listener = listener;
    }
    
    public void start() {
        running = true;
        // Removing a pending tick stops a second start from running two loops at once.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }
    
    public void reset() {
        // The loop ends at the next tick, which neither samples, reports nor reschedules.
        running = false;
        lastRxBytes = 0;
        lastTxBytes = 0;
        rxDelta = -1;
        txDelta = -1;
    }
    
}
