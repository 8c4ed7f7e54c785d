/*
 * Stand-in for Google Analytics v2 (com.google.analytics.tracking.android.EasyTracker):
 * records activity start/stop in the log and sends nothing. Only the members the app calls.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public class EasyTracker {
    private static EasyTracker instance;

    public static synchronized EasyTracker getInstance() {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void activityStart(Activity activity) {
        Log.d("GAStub", "start " + activity.getClass().getName());
    }

    public void activityStop(Activity activity) {
        Log.d("GAStub", "stop " + activity.getClass().getName());
    }
}
