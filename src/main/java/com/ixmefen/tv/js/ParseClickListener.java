/*
 * Click handler that ViewJsonParser attaches to views that have an onClickListener key. It sends
 * the view's String tag, which is the callback name, to the page through the WebBridge.
 */
package com.ixmefen.tv.js;

import android.util.Log;
import android.view.View;

class ParseClickListener implements View.OnClickListener {

	final ViewJsonParser parser;

	ParseClickListener(ViewJsonParser parser) {
		this.parser = parser;
	}

	@Override
	public void onClick(View v) {
		Log.i("JSViewJsonParse::onClickListener", "id = " + v.getId()
				+ "; tag = " + v.getTag());
		if (parser.web != null) {
			parser.web.dispatchTag((String) v.getTag());
		}
	}

}
