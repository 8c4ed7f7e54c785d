/*
 * Thin wrappers over the default SharedPreferences of the given Context. Each put commits
 * synchronously and returns whether the write succeeded, and each get returns defaultValue when
 * the key is absent.
 */
package com.ixmefen.tv.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefsUtil {
    public static boolean putInt2(Context ctxt, String key, int value){
        // commit blocks the calling thread until the write reaches disk.
        return PreferenceManager.getDefaultSharedPreferences(ctxt).edit().putInt(key, value).commit();
    }
    
    public static boolean putBoolean2(Context ctxt, String key, boolean value){
        return PreferenceManager.getDefaultSharedPreferences(ctxt).edit().putBoolean(key, value).commit();
    }
    
    public static int getInt2(Context ctxt, String key, int defaultValue){
        return PreferenceManager.getDefaultSharedPreferences(ctxt).getInt(key, defaultValue);
    }
    
    public static boolean getBoolean2(Context ctxt, String key, boolean defaultValue){
        return PreferenceManager.getDefaultSharedPreferences(ctxt).getBoolean(key, defaultValue);
    }
}
