/*
 * Describes a background-image request with an initially empty parameter map, and reads the
 * response's "images" array into a ThumbnailSet by position. The first five entries fill small,
 * medium, large, banner and icon in that order, and any further entries are ignored.
 */
package com.ixmefen.tv.task;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixmefen.tv.http.HttpRequest;
import com.ixmefen.tv.model.ThumbnailSet;

public class EntryImagesTask implements HttpRequest {
	private String url;
	private Map params;

	public EntryImagesTask() {
		this.url = "http://www.videoportal.example/api/v2/base/entry/tvbg";
		this.params = new HashMap();
	}

	@Override
	public Object parseResult(String str) {
		return parseImages(str);
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	@Override
	public void setParams(HashMap hashmap) {
		this.params = hashmap;
	}

	@Override
	public Map getParams() {
		return this.params;
	}

	@Override
	public void setUrl(String str) {
		this.url = str;
	}

	/**
	 * Each slot is filled only when the array is long enough, so a three-element array leaves
	 * banner and icon unset. Malformed text or a missing "images" key is caught, and the set comes
	 * back empty.
	 */
	public ThumbnailSet parseImages(String str) {
		ThumbnailSet set = new ThumbnailSet();
		try {
			JSONObject jsonObject = new JSONObject(str);
			JSONArray jsonArray = jsonObject.getJSONArray("images");
			if (jsonArray.length() > 0)
				set.setSmallImage(jsonArray.getString(0));
			if (jsonArray.length() > 1)
				set.setMediumImage(jsonArray.getString(1));
			if (jsonArray.length() > 2)
				set.setLargeImage(jsonArray.getString(2));
			if (jsonArray.length() > 3)
				set.setBannerImage(jsonArray.getString(3));
			if (jsonArray.length() > 4)
				set.setIconImage(jsonArray.getString(4));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return set;
	}
}
