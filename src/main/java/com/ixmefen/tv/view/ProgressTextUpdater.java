/*
 * Traffic listener that writes the formatted receive speed into a RotateView's speedText on each
 * update; the send speed is ignored.
 */
package com.ixmefen.tv.view;

import com.ixmefen.tv.util.TrafficListener;
import com.ixmefen.tv.util.TrafficMonitor;

class ProgressTextUpdater implements TrafficListener {
    
    final RotateView view;
    
    ProgressTextUpdater(RotateView view) {
        this.view = view;
    }
    
    @Override
    public void onSpeedUpdate(long rxSpeed, long txSpeed) {
        view.speedText.setText(TrafficMonitor.formatSpeed(rxSpeed));
    }
}
