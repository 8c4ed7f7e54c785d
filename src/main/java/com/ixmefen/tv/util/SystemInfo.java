/*
 * Reads device facts from Linux kernel files: total RAM from /proc/meminfo, the core count from
 * /sys/devices/system/cpu, and the first BogoMIPS value from /proc/cpuinfo. On an exception each
 * method reports it through AnalyticsTracker and returns its fallback value.
 */
package com.ixmefen.tv.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;

public class SystemInfo {
    
    public static long getTotalMemory(){
        long memKb = 0;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            String line;
            while((line = br.readLine()) != null) {
                if (line.contains("MemTotal")) {
                    // Parses a line such as MemTotal: 2048000 kB into 2048000, the size in
                    // kilobytes; the result stays 0 if no line matches.
                    memKb = Long.valueOf(line.substring(line.indexOf(":") + 1, line.indexOf("kB")).trim());
                    break;
                }
            }
            br.close();
            
        } catch (Exception e) {
            e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(AnalyticsTracker.THREAD_MAIN, e);
        }
        return memKb;
    }
    
    public static int getCoreCount() {
        int coreCount = 1;
        try {
            // listFiles returns null when the directory cannot be read, and the resulting
            // exception leaves the count at 1.
            coreCount = new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter()).length;
        }
        catch(Exception e){
            e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(AnalyticsTracker.THREAD_MAIN, e);
        }
        return coreCount;
    }
    
    public static float getBogoMips(){
        float ret = 0.0f;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            String line;
            while((line = br.readLine()) != null) {
                if (line.contains("BogoMIPS")) {
                    // Takes the text after the colon, e.g. BogoMIPS : 38.40 gives 38.4; the result
                    // stays 0 if no line matches.
                    ret = Float.valueOf(line.substring(line.indexOf(":") + 1).trim());
                    break;
                }
            }
            br.close();
            
        } catch (Exception e) {
            e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(AnalyticsTracker.THREAD_MAIN, e);
        }
        return ret;
    }

    /** Accepts the per-core folders cpu0, cpu1, ... of /sys/devices/system/cpu. */
    static class CpuFileFilter implements FileFilter {
        public boolean accept(File file) {
            // matches requires the whole name to fit the pattern, so cpu0 and cpu12 pass while
            // cpufreq and cpuidle do not.
            return file.getName().matches("cpu[0-9]+");
        }
    }
}
