/*
 * Calls a listener around each full hour by posting delayed messages to a TimerHandler: start
 * schedules one message, and the handler reports and calls start again, so the timer keeps itself
 * going. The target is 30 seconds past each hour of epoch time. The first message arrives a minute
 * before the target, ticks then come every second until the target passes, and one more tick a
 * minute later schedules the next hour. A TimerThread acts as a one-off backup poster.
 */
package com.ixmefen.tv.util;

import android.os.Handler;
import android.text.format.DateUtils;

public class HourlyTimer {
	HourlyListener listener;
	Handler handler = new TimerHandler(this);
	Thread thread = null;
	long lastStartTime = 0;
	/**
	 * With 910 s left the delay is 850 s, landing one minute before the target. With 0 to 60 s
	 * left it is one second. Once the target has passed, the time left is negative and the delay
	 * falls back to one minute.
	 */
	final long getNextDelay() {
		long delay = DateUtils.MINUTE_IN_MILLIS;
		long delay2Hour = getTimeLeft();
		
		if(delay2Hour > DateUtils.MINUTE_IN_MILLIS){
			delay = delay2Hour -DateUtils.MINUTE_IN_MILLIS;
		}else if(delay2Hour >=0 ){
			delay = DateUtils.SECOND_IN_MILLIS;
		}
		return delay;
	}
	
	// Milliseconds until 30 seconds past the full hour
	final long getTimeLeft() {
		long currentTimeMillis = System.currentTimeMillis();
		// s is the second within the minute and m the minute within the hour, with minute 0 read
		// as 60. At 10:45:20, s=20 and m=45 give 40+900=940 s; minus 30 is 910 s, which reaches
		// 11:00:30.
		long s = currentTimeMillis%(DateUtils.HOUR_IN_MILLIS)/DateUtils.SECOND_IN_MILLIS%(DateUtils.MINUTE_IN_MILLIS/DateUtils.SECOND_IN_MILLIS);
		long m = currentTimeMillis%(DateUtils.WEEK_IN_MILLIS)/DateUtils.SECOND_IN_MILLIS/(DateUtils.MINUTE_IN_MILLIS/DateUtils.SECOND_IN_MILLIS)%(DateUtils.HOUR_IN_MILLIS/DateUtils.MINUTE_IN_MILLIS);
		m = m==0?60:m;
		long spandTime = (60-s)+(60-m)*60;
		long getTime = (spandTime-30)*DateUtils.SECOND_IN_MILLIS;
		
		return getTime;
	}
	
	
	final long getNearHourTime() {
		long currentTimeMillis = System.currentTimeMillis();
		long s = currentTimeMillis%(DateUtils.HOUR_IN_MILLIS)/DateUtils.SECOND_IN_MILLIS%(DateUtils.MINUTE_IN_MILLIS/DateUtils.SECOND_IN_MILLIS);
		long m = currentTimeMillis%(DateUtils.WEEK_IN_MILLIS)/DateUtils.SECOND_IN_MILLIS/(DateUtils.MINUTE_IN_MILLIS/DateUtils.SECOND_IN_MILLIS)%(DateUtils.HOUR_IN_MILLIS/DateUtils.MINUTE_IN_MILLIS);
		m = m==0?60:m;
		long spandTime = (60-s)+(60-m)*60;
		long getTime = currentTimeMillis + (spandTime-30)*DateUtils.SECOND_IN_MILLIS;
		
		// Rounds the target down to a whole second.
		getTime = getTime/DateUtils.SECOND_IN_MILLIS*DateUtils.SECOND_IN_MILLIS;
		
		return getTime;
	}

	public void start() {
		lastStartTime = System.currentTimeMillis();
		
		// Clearing pending messages first keeps a single message in flight when start is called
		// again.
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, getNextDelay());
		if (thread==null) {
			thread = new TimerThread(this);
			thread.start();
		}
	}

	public void setListener(HourlyListener listener) {
		this.listener = listener;
	}

	public void stop() {
		handler.removeMessages(0);
		try {
			thread.stop();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		thread = null;
	}
}
