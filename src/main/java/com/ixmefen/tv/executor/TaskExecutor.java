/*
 * Runs Runnables on one of two thread pools shared by the whole process: execute(run) and
 * execute(run, false) use the default pool, and execute(run, true) uses the secondary one. The
 * first call to either method creates both pools through the private constructor.
 */
package com.ixmefen.tv.executor;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {
    private static TaskExecutor instance = null;
    private static ThreadPoolExecutor secondaryPool = null;
    private static ThreadPoolExecutor defaultPool = null;
    
    private TaskExecutor() {
    	// Each pool keeps five core threads. Because the LinkedBlockingDeque is unbounded, extra
    	// work waits in the queue instead of growing the pool toward ten threads, and
    	// CallerRunsPolicy applies only to rejected tasks, such as those sent after a shutdown.
    	defaultPool = new ThreadPoolExecutor(5, 10, 3, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.CallerRunsPolicy());
    	secondaryPool = new ThreadPoolExecutor(5, 10, 3, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.CallerRunsPolicy());	
    }
  
    private static void ensureInstance() {
        if (instance == null) {
        	instance = new TaskExecutor();
        }
    }

    public static void execute(Runnable run) {
    	ensureInstance();
    	if (defaultPool != null) {
    		defaultPool.execute(run);
    	}
    }
    
    public static void execute( Runnable run, boolean secondary) {
    	if (secondary) {
    		ensureInstance();
    		if (secondaryPool != null) {
    			secondaryPool.execute(run);
    		}
    	} else {
    		execute(run);
    	}
    }
}
