/*
 * Builds VideoBase objects from a JSON array of entries. parseEntryList creates one bean per
 * element and fills it through parseEntryBean. That method sets the required id first, then only
 * the optional fields that are present, and ends with the list of catalog ids. Parse errors are
 * logged and reported to AnalyticsTracker with code 3 instead of being thrown.
 */
package com.ixmefen.tv.parser;

import android.util.Log;

import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 条目解析器 */
public class EntryBeanParser {

	/**
	 * 解析多个条目列表
	 */
	public static List parseEntryList(JSONArray jsonArray) {
		if (jsonArray == null) {
			Log.e("BeanParser::parseEntryDetailBean",
					"parse failed because jsonArray is null");
			// A null array gives null rather than an empty list.
			return null;
		}
		List list = new ArrayList();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				VideoBase eb = new VideoBase();
				parseEntryBean(eb, (JSONObject) jsonArray.get(i));
				// The bean is added even when parseEntryBean stopped early, because that method
				// catches its own JSON errors.
				list.add(eb);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 解析条目详情
	 */
	public static void parseEntryBean(VideoBase eb, JSONObject jsonObject) {
		if (eb == null || jsonObject == null) {
			Log.e("BeanParser::parseEntryBean",
					"parse failed because eb is null or jsonObject is null");
			return;
		}
		// A missing id, or a non-numeric episodes, last_playlink_episode or last_playlink_sort
		// value, throws here and skips every later field, the catalog included.
		try {
			// 条目ID
			eb.setId(jsonObject.getString("id"));
			// 名称
			if (jsonObject.has("cname")) {
				eb.setName(jsonObject.getString("cname"));
			}
			// 封面页URL
			if (jsonObject.has("thumbnail")) {
				eb.setImageUrl(jsonObject.getString("thumbnail"));
			}
			if (jsonObject.has("rating")) {
				eb.setPosterUrl(jsonObject.getString("rating"));;
			}
			if (jsonObject.has("episodes")) {
				eb.setEpisodeCount(jsonObject.getInt("episodes"));
			}
			if (jsonObject.has("last_playlink_episode")) {
				eb.setPlayCount(jsonObject.getInt("last_playlink_episode"));
			}
			if (jsonObject.has("last_playlink_sort")) {
				eb.setDuration(jsonObject.getInt("last_playlink_sort"));
			}
			if (jsonObject.has("thumb_tips")) {
				if (!jsonObject.isNull("thumb_tips")) {
					eb.setCategory(jsonObject.getString("thumb_tips"));
				}
			}
			if (jsonObject.has("quality")) {
				if (!jsonObject.isNull("quality")) {
					eb.setSourceType((int) jsonObject.getInt("quality"));
				}
			}
			// Catalog errors are caught separately, so the fields set above survive. For example,
			// catalog [{"id":5},{"id":9}] gives items [5, 9].
			try {
				if (!jsonObject.isNull("catalog")) {
					JSONArray jsonArr = jsonObject.getJSONArray("catalog");
					List ids = new ArrayList<Integer>();
					for (int i = 0; i < jsonArr.length(); i++) {
						ids.add((Integer) (jsonArr.getJSONObject(i).getInt("id")));
					}
					eb.setItems(ids);
				}
			} catch (Exception e) {
				e.printStackTrace();
				AnalyticsTracker.getInstance().trackThreadError(3, e);
				Log.w("BeanParser::parseEntryBean", "video类型 解析Exception");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(3, e);
		}

	}
}
