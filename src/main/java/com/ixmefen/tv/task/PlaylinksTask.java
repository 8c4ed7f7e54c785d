/*
 * Requests the playlinks of an entry and parses "playlinks.results" into a flat list of Episode
 * objects, without grouping them by platform. putParam creates the parameter map on first use,
 * while setParams replaces it entirely.
 */
package com.ixmefen.tv.task;

import com.ixmefen.tv.http.HttpRequest;
import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.ImageUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylinksTask implements HttpRequest {
	private String url;
	private HashMap params;

	public PlaylinksTask() {
		this.url = "http://www.videoportal.example/api/v1/base/entry/playlinks";
	}

	@Override
	public Object parseResult(String str) {
		return parseLinks(str);
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	/**
	 * The map is created lazily, so parameters can be added whether or not setParams was called.
	 */
	public void putParam(String key, String value) {
		if (params == null)
			params = new HashMap();
		params.put(key, value);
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
	public void setUrl(String str) {
		this.url = str;
	}

	public HashMap getParamMap() {
		return this.params;
	}

	/**
	 * Returns null when the text is not a JSON object, but an empty or partial list when
	 * "playlinks" or "results" is missing, because the list exists by then. Items missing any of
	 * "id", "thumbnail", "platform", "title" or "uri" are skipped and reported.
	 */
	public List parseLinks(String str) {
		List list = null;
		try {
			JSONObject jobj = new JSONObject(str);
			list = new ArrayList();
			JSONObject playlinks = jobj.getJSONObject("playlinks");
			JSONArray results = playlinks.getJSONArray("results");
			for (int i = 0; i < results.length(); i++) {
				try {
					Episode point = new Episode();
					JSONObject item = results.getJSONObject(i);
					point.setId(item.getString("id"));
					point.setThumbnailUrl(ImageUrls.getThumbnailUrl(item
							.getString("thumbnail")));
					point.setPlatform(item.getString("platform"));
					point.setName(item.getString("title"));
					point.setUri(item.getString("uri"));
					list.add(point);
				} catch (Exception e) {
					e.printStackTrace();
					AnalyticsTracker.getInstance().trackThreadError(3, e);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(3, e);
		}
		return list;
	}
}
