/*
 * Pulses a RotateIcon's background alpha on a self-rescheduling 80 ms tick, moving state up and
 * down between 0 and 24 by speed and mapping it to alpha 255 - state * 5, from 255 down to 135.
 */
package com.ixmefen.tv.view;

import android.os.Handler;
import android.os.Message;

class RotateIconHandler extends Handler {
    
    final RotateIcon icon;
    
    RotateIconHandler(RotateIcon icon) {
        this.icon = icon;
    }
    
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            if (icon.lastTickTime > 0) {
                long curTick = System.currentTimeMillis();
                long dt = curTick - icon.lastTickTime;
                // Ticks arriving under 40 ms after the last one are dropped and rescheduled for
                // the rest of the 80 ms period; this throttle applies only once lastTickTime is
                // positive.
                if (dt < 80L / 2L) {
                    // remove pending ticks first
                    icon.rotateHandler.removeMessages(0);
                    icon.rotateHandler.sendEmptyMessageDelayed(0, 80L - dt);
                    return;
                }
                icon.lastTickTime = curTick;
            }
            // update view
            int alpha = 255 - icon.state * 5;
            icon.bgDrawable.setAlpha(alpha);
            icon.setBackgroundDrawable(icon.bgDrawable);
            icon.invalidate();
            
            // step
            icon.state += icon.speed;
            // bound
            if (icon.state >= 25) {
                // State 23 with speed 2 reaches 25, is pulled back to 24 and starts counting down.
                icon.state = 24;
                icon.speed = -2;
            }
            else if (icon.state < 0) {
                icon.state = 0;
                icon.speed = 2;
            }
            icon.rotateHandler.sendEmptyMessageDelayed(0, 80L);
        }
    }
}
