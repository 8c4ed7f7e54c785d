/*
 * Only logs a computed speed from TvPlayer.connectSpeedTest's final report; per-sample reports are
 * ignored.
 */
package com.ixmefen.tv;

import android.util.Log;

import com.ixmefen.tv.media.TvPlayer;

class XunLeiSpeedTestListener implements  TvPlayer.OnConnectSpeedTestOverListener {
    final XunLeiPlayAct activity;

    XunLeiSpeedTestListener(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public void onSamplingTestOver(long arg0, long arg1, long arg2, int arg3) {
    }

    @Override
    public void onTestOver(long tcs, long tdt, long tds, int sampleDuration) {
        // Scales time and bytes by 500/sampleDuration: tcs 100, tdt 400, tds 80000, sampleDuration
        // 1000 give f 0.5, 200, 40000 and 40000/300 ≈ 133.3.
        float f = 500f / sampleDuration;
        float scaledTdt = tdt * f;
        float scaledTds = tds * f;
        float bitPerSecond = scaledTds / (tcs + scaledTdt);
        Log.v("myLog", "f = " + f + " , tdt = " + scaledTdt + " , tds = " + scaledTds + " , speed = " + bitPerSecond);
    }
}
