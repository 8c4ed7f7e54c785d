/*
 * Background thread that waits five minutes once, posts a timer message with the usual delay if
 * none is pending, then ends.
 */
package com.ixmefen.tv.util;

class TimerThread extends Thread {
	final HourlyTimer owner;
	
	TimerThread(HourlyTimer owner) {
    	super();
    	this.owner = owner;
    }

	@Override
	public void run() {
		try {
			sleep(1000 * 60 * 5);
			if(!owner.handler.hasMessages(0)){
				owner.handler.removeMessages(0);
				long delay = owner.getNextDelay();
				owner.handler.sendEmptyMessageDelayed(0, delay);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }
}
