/*
 * Logs the result of a player connection speed test; sampling results are ignored.
 */
package com.ixmefen.tv;

import android.util.Log;

import com.ixmefen.tv.media.TvPlayer.OnConnectSpeedTestOverListener;

class SpeedTestListener2 implements
        OnConnectSpeedTestOverListener {
    SpeedTestListener2(IxmeFenPlayAct g) {
        activity = g;
    }

    @Override
    public void onSamplingTestOver(long tt, long tdt,
            long tds, int count) {

    }

    @Override
    public void onTestOver(long tt, long tdt, long tds,
            int count) {
        // The totals are scaled to 500 samples, so count 250 gives factor 2 and doubles tdt and
        // tds. The logged speed is scaled tds divided by tt plus scaled tdt.
        float f = 500f / count;
        float scaledTdt = tdt * f;
        float scaledTds = tds * f;
        Log.v("myLog", "f = " + f + " , tdt = " + scaledTdt
                + " , tds = " + scaledTds + " , speed = "
                + (scaledTds / (tt + scaledTdt)));
    }

    final IxmeFenPlayAct activity;

}
