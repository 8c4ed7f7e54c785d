/*
 * Sends user-interface and crash events to a Google Analytics Tracker held by a lazily created
 * singleton. Callers pass one of the ACTION_ codes to track, sendAction turns it into a category,
 * action and label, and sendEvent forwards them to the tracker. Activity lifecycle calls go to
 * EasyTracker instead. Each public entry point is gated by the same enabled/debugMode test.
 */
package com.ixmefen.tv.util;

import android.app.Activity;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.ixmefen.tv.app.BaseApplication;

public class AnalyticsTracker {
	/**
	 * Thread kinds for trackThreadError; any other value maps to the name thread_undefine.
	 */
	public static final int THREAD_MAIN = 1;
	public static final int THREAD_DOWNLOAD = 2;
	public static final int THREAD_DATA_REQUEST = 3;
	
	/**
	 * Action codes for track; sendAction maps each one to an action name, and any other number
	 * becomes action_undefine.
	 */
	public static final int ACTION_NORMAL = 0;
	public static final int ACTION_BUTTON_CLICK = 1;
	public static final int ACTION_PAGE_SWITCH = 2;
	public static final int ACTION_DATA_REQUEST = 3;
	public static final int ACTION_UNHANDLED_EXCEPTION = 4;
	public static final int ACTION_TV_SELECTION = 5;
	
	private static final String ACTION_UNHANDLED_EXCEPTION_LABEL ="gategory_uncatchexception";
	
	private static AnalyticsTracker instance = null;
	
	private final String tag = "GoogleAnalyticsTool";
	private final boolean debugMode;
	private boolean enabled = true;
	
	private Tracker tracker = null;
	
	
	public static AnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new AnalyticsTracker();
		}
		
		return instance;
	}
	
	/**
	 * Reads the tracker and the debuggable flag once. Bit 2 of the flags is
	 * ApplicationInfo.FLAG_DEBUGGABLE, so debugMode is true for debuggable builds.
	 */
	private AnalyticsTracker() {
		tracker = GoogleAnalytics.getInstance(BaseApplication.getInstance()).getTracker("UA-00000000-0");
		
		debugMode = (0 != (BaseApplication.getInstance().getApplicationInfo().flags & 2));
		Log.i(tag+"GoogleAnalyticsTool()", "IS_DEBUG_ENABLE = "+debugMode);
	}
	
	public void track(int actionType, String label, String extra) {
		// The test passes whenever enabled is true; when enabled is false it passes only in
		// non-debuggable builds.
		if (enabled || !debugMode) {
			sendAction(actionType, "", label, extra);
		}
	}
	
	protected void sendAction(int actionType, String subActionType, String label, String extra) {
		String actionMsg = "action_undefine", SESSION_GATEGORY = "", SESSION_ACTION = "";
		switch (actionType) {
		case ACTION_NORMAL:
			actionMsg = "action_normal";
			break;
		case ACTION_UNHANDLED_EXCEPTION:
			actionMsg = "action_uncatchexception";
			break;
		case ACTION_DATA_REQUEST:
			actionMsg = "action_data_request";
			break;
		case ACTION_BUTTON_CLICK:
			actionMsg = "action_button_click";
			break;
		case ACTION_PAGE_SWITCH:
			actionMsg = "action_page_switch";
			break;
		case ACTION_TV_SELECTION:
			actionMsg = "action_tv_selection";
			break;
		default:
			break;
		}
		
		// Exception events keep extra as their label and tag the category with the app version,
		// e.g. gategory_uncatchexception(1.2).
		if (actionType == ACTION_UNHANDLED_EXCEPTION) {
			SESSION_GATEGORY = ACTION_UNHANDLED_EXCEPTION_LABEL;
			SESSION_ACTION = actionMsg;
			subActionType = String.valueOf(0);
			
			
			SESSION_GATEGORY += "(" + CommonUtils.getVersionName(BaseApplication.getInstance()) + ")";
			
		} else {
			// All other codes, including unknown ones, go under one UI category with the label
			// folded into extra, e.g. label Home and extra opened give ClassName : Home ;
			// TrackerMsg : opened.
			SESSION_GATEGORY = "gategory_ui_action";
			SESSION_ACTION = actionMsg;
			extra = "ClassName : " + label + " ; " +"TrackerMsg : " + extra;
			
			subActionType = String.valueOf(0);
		}
		
		// Both branches set subActionType to "0", so the event value sent is always 0.
		sendEvent(SESSION_GATEGORY, SESSION_ACTION, extra, Long.parseLong(subActionType));
	}
	
	
	public void track(int actionType, String label, String extra, boolean status) {
		if (enabled || !debugMode) {
			sendAction(actionType, String.valueOf(status), label, extra);
		}
	}
	
	public void trackThreadError(int type, Throwable e) {
		if (enabled || !debugMode) {
			String defaultMag = "thread_undefine";
			switch (type) {
			case THREAD_DATA_REQUEST:
				defaultMag = "thread_data_request";
				break;
			case THREAD_DOWNLOAD:
				defaultMag = "thread_download";
				break;
			case THREAD_MAIN:
				defaultMag = "thread_main";
				break;
			default:
				break;
			}
			
			// The mapped thread name and the throwable are passed to logException with fatal set
			// to true.
			logException(defaultMag, e, true);
		}
	}
	
	//onActivityStart, onActivityStop
	public void onActivityStart(Activity activity) {
		if (enabled || !debugMode) {
			if (activity != null) {
				// EasyTracker starts activity-level tracking here and stops it in onActivityStop;
				// a null activity is ignored.
				EasyTracker.getInstance().activityStart(activity);
			}
		}
	}
	
	public void onActivityStop(Activity activity) {
		if (enabled || !debugMode) {
			if (activity != null) {
				EasyTracker.getInstance().activityStop(activity);
			}
		}
	}
	public void logDebug(final String data) {
		if (!enabled && debugMode) {
		}
	}
	
	
	protected void sendEvent(String category, String action, String label, long value) {
		// Events are dropped if no tracker was obtained.
		if (tracker != null ) {
			tracker.sendEvent(category, action, label, value);
		}
	}
	
	protected void logException(String tag, Throwable e, boolean fatal) {
	}
}
