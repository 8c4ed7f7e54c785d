/*
 * Builds the index request for one catalog and parses its response into a list of VideoBase
 * entries. setCatalogId records the id and also writes it as the "catalog_id" parameter, and
 * parseEntries later reads the array keyed by that same id, so the id must be set before the
 * response is parsed. enableHomeLimit relies on the map already existing, and setParams replaces
 * the whole map, dropping any catalog_id already put.
 */
package com.ixmefen.tv.task;

import android.util.Log;

import com.ixmefen.tv.http.HttpRequest;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntryListTask implements HttpRequest {
	private String url;
	private HashMap params;
	/**
	 * Serves both as the request parameter and as the JSON key of the array to read; it stays 0
	 * until setCatalogId is called.
	 */
	private int catalogId;

	public EntryListTask() {
		this.url = "http://www.videoportal.example/api/v1/base/index";
	}

	@Override
	public Object parseResult(String str) {
		return parseEntries(str);
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	public void setCatalogId(int id) {
		this.catalogId = id;
		// The map is created lazily so the parameter can be added even when setParams was never
		// called.
		if (this.params == null)
			this.params = new HashMap();
		this.params.put("catalog_id", String.valueOf(id));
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

	/**
	 * Adds "home_limit" only for catalog 1 with a positive limit and reports whether it did: limit
	 * 12 with catalog 1 puts "12" and returns true, while catalog 2 returns false and leaves the
	 * map unchanged.
	 */
	public boolean enableHomeLimit(int limit) {
		if ((limit > 0) && (this.catalogId == 1)) {
			this.params.put("home_limit", String.valueOf(limit));
			return true;
		}
		return false;
	}

	public HashMap getParamMap() {
		return this.params;
	}

	public List parseEntries(String str) {
		List list = new ArrayList();
		try {
			JSONObject jsonObject = new JSONObject(str);
			// The response groups entries under the catalog id as a string, for example key "1"
			// for catalog 1; a missing key makes the whole result an empty list.
			JSONArray jsonArray = jsonObject.getJSONArray(String
					.valueOf(this.catalogId));
			for (int i = 0; i < jsonArray.length(); i++)
				try {
					// Each element may wrap its fields in an "entry" object or hold them directly.
					// A failure on one element, such as a missing "id", drops only that element.
					jsonObject = jsonArray.getJSONObject(i);
					if (jsonObject.has("entry"))
						jsonObject = jsonObject.getJSONObject("entry");
					VideoBase entry = new VideoBase();
					entry.setId(jsonObject.getString("id"));
					if (jsonObject.has("cname"))
						entry.setName(jsonObject.getString("cname"));
					if (jsonObject.has("thumbnail"))
						entry.setImageUrl(jsonObject.getString("thumbnail"));
					if (jsonObject.has("rating"))
						entry.setPosterUrl(jsonObject.getString("rating"));
					if (jsonObject.has("episodes"))
						entry.setEpisodeCount(jsonObject.getInt("episodes"));
					if (jsonObject.has("last_playlink_episode"))
						entry.setPlayCount(jsonObject
								.getInt("last_playlink_episode"));
					if (jsonObject.has("last_playlink_sort"))
						entry.setDuration(jsonObject
								.getInt("last_playlink_sort"));
					if ((jsonObject.has("thumb_tips"))
							&& (!jsonObject.isNull("thumb_tips"))) {
						String category = jsonObject.getString("thumb_tips");
						entry.setCategory(category);
					}
					if ((jsonObject.has("quality"))
							&& (!jsonObject.isNull("quality"))) {
						int sourceType = jsonObject.getInt("quality");
						entry.setSourceType(sourceType);
					}
					// Catalog ids are parsed in their own try, so a bad catalog array leaves items
					// unset but the entry is still added.
					try {
						if (!jsonObject.isNull("catalog")) {
							JSONArray catalogs = jsonObject.getJSONArray("catalog");
							List ids = new ArrayList();
							for (int j = 0; j < catalogs.length(); j++) {
								JSONObject catalog = catalogs.getJSONObject(j);
								int id = catalog.getInt("id");
								ids.add(Integer.valueOf(id));
							}
							entry.setItems(ids);
						}
					} catch (Exception e) {
						e.printStackTrace();
						AnalyticsTracker.getInstance().trackThreadError(3, e);
						Log.w("EntryListTask::getResultJsonObject()", "电影类型 解析Exception");
					}
					list.add(entry);
				} catch (Exception e) {
					e.printStackTrace();
				}
		} catch (JSONException e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(3, e);
		}
		return list;
	}
}
