package com.ixmefen.tv;

import android.app.Activity;

import com.ixmefen.tv.util.AnalyticsTracker;

/**
 * Parent of the app's screens. Reports start/stop to analytics and, when the screen is
 * destroyed, runs the release hooks the screens override to drop their views and data.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsTracker.getInstance().onActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		AnalyticsTracker.getInstance().onActivityStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseViews();
		releaseResources();
		clearReferences();
	}

	/** Drops the screen's views. */
	protected void releaseViews() {
	}

	/** Drops the screen's data and helpers. */
	protected void releaseResources() {
	}

	/** Drops the remaining references to views and services. */
	protected void clearReferences() {
	}
}
