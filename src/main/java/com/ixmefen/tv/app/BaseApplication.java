/*
 * Sets up process-wide state when the app starts. onCreate stores the instance in a static field
 * and prepares storage directories. It then builds the image loader, opens the database and writes
 * an animation-level preference derived from memory and CPU figures. getInstance and getCore hand
 * that state to other code, and both return null if called before onCreate has run.
 */
package com.ixmefen.tv.app;

import android.util.Log;

import com.ixmefen.tv.database.DatabaseManager;
import com.ixmefen.tv.image.ImageLoader;
import com.ixmefen.tv.util.PrefsUtil;
import com.ixmefen.tv.util.StorageDirs;
import com.ixmefen.tv.util.SystemInfo;

import org.videolan.vlc.VLCApplication;

public class BaseApplication extends VLCApplication {
    private static BaseApplication instance;

    private ImageLoader core;

    public static BaseApplication getInstance() {
        return instance;
    }

    private void initCore() {
        this.core = new ImageLoader(this);
        DatabaseManager.getInstance().getDatabase();
        applyPerformanceSettings();
    }

    private void applyPerformanceSettings() {
        long totalMemory = SystemInfo.getTotalMemory();
        int cpuCount = SystemInfo.getCoreCount();
        float cpuMips = SystemInfo.getBogoMips();
        Log.v("myLog", "totalMemory = " + totalMemory + " , cpuCount = " + cpuCount + " , cpuMips = " + cpuMips);
        // Each bit is ORed in independently: 400000 memory, one core and 1200 bogomips give 4|2|1
        // = 7, while two cores and plenty of memory give 0.
        int config = 0;
        if (totalMemory < 512L * 1024L) {
            config |= 4;
        }
        if (cpuCount == 1 && cpuMips < 1500) {
            config |= 2;
            config |= 1;
        }
        Log.v("myLog", "config = " + config);
        PrefsUtil.putInt2(instance, "setting_animation_level", config);
    }

    public ImageLoader getCore() {
        return core;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run before initCore, because applyPerformanceSettings passes this static field
        // to PrefsUtil as its context.
        instance = this;
        StorageDirs.init(this, "IxmeFen_TV");
        initCore();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
