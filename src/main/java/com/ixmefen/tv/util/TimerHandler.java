/*
 * Receives HourlyTimer's message 0 on the Looper of the thread that built the timer. It checks
 * whether the current time lies in the minute before the next target, calls onNotify or
 * onNotifyOver accordingly, then reschedules through owner.start.
 */
package com.ixmefen.tv.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class TimerHandler extends Handler {
	final HourlyTimer owner;
	
	TimerHandler(HourlyTimer owner) {
    	super();
    	this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
    	
    	if (msg.what == 0)
    	{
    		long getNearHourTime = owner.getNearHourTime();
    		long currentTimeMillis = System.currentTimeMillis();
    		
    		// The window is inclusive at both ends, from 60 s before the target up to the target
    		// itself. After the target passes, getNearHourTime lies in the past, so the else
    		// branch runs.
    		if(currentTimeMillis>=(getNearHourTime-60000L)&&currentTimeMillis<=getNearHourTime){
        		if (owner.listener != null) {
            		owner.listener.onNotify(currentTimeMillis);
				}
            	Log.v("myLog", "onNotify  getLeft = "+owner.getTimeLeft()+" , getnearhour = "+owner.getNearHourTime());
    			
    		}else{
    			if (owner.listener != null) {
            		owner.listener.onNotifyOver();
				}
            	Log.v("myLog", "onNotifyOver  getLeft = "+owner.getTimeLeft()+" , getnearhour = "+owner.getNearHourTime());
    			
    		}
        	
        	owner.start();	
    	}
    }
}
