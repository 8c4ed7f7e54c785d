/*
 * Callbacks from HourlyTimer: onNotify runs on ticks during the minute before each target time,
 * and onNotifyOver runs on ticks outside that minute.
 */
package com.ixmefen.tv.util;

public interface HourlyListener {
	public abstract void onNotify(long onHourTime);
	public abstract void onNotifyOver();
	
}
