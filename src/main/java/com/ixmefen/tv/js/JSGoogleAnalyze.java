/*
 * Lets page JavaScript record analytics events: each call logs its arguments, then forwards the
 * action code, class name and message unchanged to the shared AnalyticsTracker.
 */
package com.ixmefen.tv.js;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ixmefen.tv.util.AnalyticsTracker;

/** 记录Google Analyze */
public class JSGoogleAnalyze {

	@JavascriptInterface
	public void sendEvent(int trackerAction, String className, String msg) {
		Log.i("JSGoogleAnalyze::sendEvent",
				"trackerAction = " + trackerAction + "; className = "
						+ className + "; msg = " + msg);

		AnalyticsTracker.getInstance()
				.track(trackerAction, className, msg);
	}

}
