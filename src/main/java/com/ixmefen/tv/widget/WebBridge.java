package com.ixmefen.tv.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The web page behind the JSON-driven views (js/): a click on such a view hands its tag, a JS
 * callback string, to the page through dispatchTag.
 */
public class WebBridge extends ExtraWebView {

	public WebBridge(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void dispatchTag(String tag) {
		loadUrl("javascript:" + tag);
	}
}
