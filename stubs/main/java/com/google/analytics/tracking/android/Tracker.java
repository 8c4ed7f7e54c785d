/*
 * Stand-in for Google Analytics v2 (com.google.analytics.tracking.android.Tracker):
 * records each event in the log and sends nothing. Only the members the app calls.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void sendEvent(String category, String action, String label, Long value) {
        Log.d("GAStub", trackingId + " event " + category + "|" + action + "|" + label + "|" + value);
    }
}
