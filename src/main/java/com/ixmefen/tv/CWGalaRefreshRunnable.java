/*
 * Refreshes the activity's gala list view each time it is run.
 */
package com.ixmefen.tv;

class CWGalaRefreshRunnable implements Runnable {

	final VeryCDCWGalaAct activity;

	CWGalaRefreshRunnable(VeryCDCWGalaAct a) {
		this.activity = a;
	}

	public void run() {
		activity.galaListView.refresh();
	}
}
