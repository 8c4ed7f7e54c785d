/*
 * Holds a URL and a parameter map for a request and turns the response text into a Bitmap by
 * handing it to Gson. getParams returns exactly the map given to setParams, or null if none was
 * set.
 */
package com.ixmefen.tv.task;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixmefen.tv.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

public class BitmapTask implements HttpRequest {

	private String url;
	private HashMap params;

	@Override
	public Object parseResult(String result) {
		return parseBitmap(result);
	}

	@Override
	public String getUrl() {
		// A null or empty url is reported as an empty string, so this getter never returns null.
		if (TextUtils.isEmpty(this.url))
			return "";
		return this.url;
	}

	@Override
	public void setParams(HashMap params) {
		this.params = params;
	}

	@Override
	public Map getParams() {
		return getParamMap();
	}

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	public Bitmap parseBitmap(String result) {
		return new Gson().fromJson(result, Bitmap.class);
	}

	public HashMap getParamMap() {
		return this.params;
	}
}
