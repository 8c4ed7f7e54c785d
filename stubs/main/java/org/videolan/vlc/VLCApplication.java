/*
 * Stand-in for org.videolan.vlc.VLCApplication of the VLC for Android app (libVLC front end):
 * an Application that keeps its instance so libVLC code can reach the application context.
 * Only the members the app calls.
 */
package org.videolan.vlc;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

public class VLCApplication extends Application {
    private static VLCApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Resources getAppResources() {
        return instance == null ? null : instance.getResources();
    }
}
