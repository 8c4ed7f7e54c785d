/*
 * Handles clicks on JSView's views. A String tag is sent to the page through the WebBridge, and a
 * click on the logout button also records an analytics event with action 1.
 */
package com.ixmefen.tv.js;

import android.view.View;

import com.ixmefen.tv.R;
import com.ixmefen.tv.util.AnalyticsTracker;

class JSViewClickListener implements View.OnClickListener {

	final JSView jsView;

	JSViewClickListener(JSView jsView) {
		this.jsView = jsView;
	}

	@Override
	public void onClick(View v) {
		String callback = (String) v.getTag();
		if (callback != null && jsView.web != null) {
			jsView.web.dispatchTag(callback);
		}
		if (v.getId() == R.id.btn_cloud_logout) {
			AnalyticsTracker.getInstance().track(
					1,
					jsView.getClass().getName(), "云播用户退出");
		}
	}

}
