/*
 * Requests one entry's details, asking for seven related entries, and parses the response into a
 * VideoDetail and a list of at most seven LegacyVideo items. passThrough fills both results from
 * the "basic" object and the "extra.relative_entries" array and returns the text unchanged. Both
 * results are fields created once per task, so getDetail and getRelativeEntries carry data only
 * after passThrough has run, and a second response writes into the same detail object and rebuilds
 * the same related list.
 */
package com.ixmefen.tv.task;

import android.util.Log;

import com.ixmefen.tv.http.DefaultRequest;
import com.ixmefen.tv.model.EpisodeGroup;
import com.ixmefen.tv.model.LegacyVideo;
import com.ixmefen.tv.model.VideoDetail;
import com.ixmefen.tv.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FilmDetailTask extends DefaultRequest {

	private VideoDetail detail;
	private List relativeEntries;

	public FilmDetailTask() {
		super("http://www.videoportal.example/api/v2/base/entry");
		this.detail = new VideoDetail();
		this.relativeEntries = new ArrayList();
		// The count 7 sent here matches the cap applied in parseRelativeEntries.
		addParam("relative_entries", String.valueOf(7));
	}

	public void setEntryId(String id) {
		addParam("entry_id", id);
	}

	/**
	 * Clears the previous list, then reads at most seven elements, so for a ten-element array only
	 * indexes 0 to 6 are used. A JSONException on one element, such as a missing "id", skips that
	 * element only.
	 */
	private void parseRelativeEntries(JSONArray array) {
		this.relativeEntries.clear();
		int length = array.length();
		length = (length > 7) ? 7 : length;
		for (int i = 0; i < length; i++)
			try {
				JSONObject obj = array.getJSONObject(i);
				LegacyVideo item = new LegacyVideo();
				item.setId(obj.getString("id"));
				if (obj.has("thumbnail"))
					item.setThumbnailUrl(obj.getString("thumbnail"));
				if (obj.has("cname"))
					item.setName(obj.getString("cname"));
				if (obj.has("rating"))
					item.setRating(obj.getString("rating"));
				if (obj.has("episodes"))
					item.setEpisodeCount(obj.getInt("episodes"));
				if (obj.has("last_playlink_episode")) {
					item.setLastEpisode(obj.getInt("last_playlink_episode"));
				}

				if ((obj.has("quality")) && (!obj.isNull("quality"))) {
					int quality = obj.getInt("quality");
					item.setQuality(quality);
				}

				this.relativeEntries.add(item);
			} catch (JSONException e) {
				e.printStackTrace();
			}
	}

	/**
	 * Fills the shared detail field from the "basic" object. Plain fields such as "id" and
	 * "can_play" are read outside any try, so a missing "id" or "can_play" throws to parseJson and
	 * stops every later field, while each list-valued field has its own try so one bad list does
	 * not stop the rest.
	 */
	private void parseDetail(JSONObject jobj) throws JSONException {
		this.detail.setId(jobj.getString("id"));
		if (!jobj.isNull("thumbnail")) {
			String thumbnail = jobj.getString("thumbnail");
			this.detail.setImageUrl(thumbnail);
		}
		if (!jobj.isNull("cname")) {
			this.detail.setName(jobj.getString("cname"));
		}
		if (!jobj.isNull("ename")) {
			String ename = jobj.getString("ename");
			this.detail.setDirector(ename);
		}

		try {
			if (!jobj.isNull("catalog")) {
				JSONArray catalogs = jobj.getJSONArray("catalog");
				List ids = new ArrayList();
				for (int i = 0; i < catalogs.length(); i++) {
					JSONObject catalog = catalogs.getJSONObject(i);
					int id = catalog.getInt("id");
					ids.add(Integer.valueOf(id));
				}
				this.detail.setItems(ids);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(3, e);
			Log.i("FilmDetailsHttpTask::parseDetailsJSONObj()", "电影类型 解析Exception");
		}
		try {
			if (!jobj.isNull("kind")) {
				JSONArray kinds = jobj.getJSONArray("kind");
				// Only the first three kinds are kept, each cut to the text after its first space:
				// "1 Drama" is stored as "Drama", while a kind with no space is kept whole and
				// logged.
				int max = 3;
				int num = kinds.length();
				num = num > max ? max : num;
				if (num > 0) {
					String[] kindStrings = new String[num];
					for (int i = 0; i < num; i++) {
						kindStrings[i] = kinds.getString(i);
						// keep only the text after the first space
						int index = kindStrings[i].indexOf(" ");
						if (index != -1)
							kindStrings[i] = kindStrings[i].substring(index + 1);
						else {
							Log.e("FilmDetailsHttpTask::parseHttpResult()", "parse fiml kinds failed ! may the josn is changed");
						}
					}
					this.detail.setGenres(kindStrings);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(3, e);
			Log.i("FilmDetailsHttpTask::parseDetailsJSONObj()", "电影类型 解析Exception");
		}

		try {
			if (!jobj.isNull("director")) {
				// Up to three director names are stored through setRegions; an empty array leaves
				// that field unset.
				JSONArray directors = jobj.getJSONArray("director");
				int max = 3;
				int num = directors.length();
				num = num > max ? max : num;
				if (num > 0) {
					String[] names = new String[num];
					for (int i = 0; i < num; i++) {
						names[i] = directors.getString(i);
					}
					this.detail.setRegions(names);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(3, e);
		}

		try {
			if (!jobj.isNull("actor")) {
				JSONArray actors = jobj.getJSONArray("actor");
				// The same three-item cap applies to actors, which are stored through
				// setLanguages.
				int max = 3;
				int num = actors.length();
				num = num > max ? max : num;
				if (num > 0) {
					String[] actorsStrings = new String[num];
					for (int i = 0; i < num; i++) {
						actorsStrings[i] = actors.getString(i);
					}
					this.detail.setLanguages(actorsStrings);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(3, e);
		}

		if (!jobj.isNull("rating")) {
			String rating = jobj.getString("rating");
			this.detail.setPosterUrl(rating);
		}

		try {
			if (!jobj.isNull("release_date")) {
				// Only the "year" inside the "release_date" object is kept, stored through
				// setActors.
				JSONObject date = jobj.getJSONObject("release_date");
				if (!date.isNull("year")) {
					String year = date.getString("year");
					this.detail.setActors(year);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(3, e);
		}
		if ((jobj.has("thumb_tips")) && (!jobj.isNull("thumb_tips"))) {
			String category = jobj.getString("thumb_tips");
			this.detail.setCategory(category);
		}
		if ((jobj.has("quality")) && (!jobj.isNull("quality"))) {
			int sourceType = jobj.getInt("quality");
			this.detail.setSourceType(sourceType);
		}
		// getBoolean throws when "can_play" is missing, and its value gates the episode counts and
		// platform groups below; when it is false those fields keep whatever they held before.
		boolean canPlay = jobj.getBoolean("can_play");
		this.detail.setHd(canPlay);
		if ((jobj.has("is_charge")) && (!jobj.isNull("is_charge"))) {
			this.detail.setDownloaded(jobj.getBoolean("is_charge"));
		}
		if (!jobj.isNull("contents")) {
			String desc = jobj.getString("contents");
			this.detail.setDescription(desc);
		}

		if ((canPlay) && (jobj.has("episodes")))
			this.detail.setEpisodeCount(jobj.getInt("episodes"));
		if ((canPlay) && (jobj.has("last_playlink_episode")))
			this.detail.setPlayCount(jobj.getInt("last_playlink_episode"));
		if ((canPlay) && (jobj.has("last_playlink_sort"))) {
			this.detail.setDuration(jobj.getInt("last_playlink_sort"));
		}

		// Each "platform" element becomes an EpisodeGroup whose "count" is stored as the group id.
		// A bad element is skipped and reported, and the remaining groups are still set as the
		// episode list.
		if (canPlay)
			try {
				if (!jobj.isNull("platform")) {
					JSONArray groups = jobj.getJSONArray("platform");
					int num = groups.length();
					List plist = new ArrayList();

					for (int i = 0; i < num; i++)
						try {
							EpisodeGroup group = new EpisodeGroup();
							JSONObject gobj = groups.getJSONObject(i);
							if (!gobj.isNull("name"))
								group.setTitle(gobj.getString("name"));
							if (!gobj.isNull("title")) {
								group.setSubtitle(gobj.getString("title"));
							}
							if (!gobj.isNull("count")) {
								group.setGroupId(gobj.getInt("count"));
							}
							plist.add(group);
						} catch (Exception e) {
							e.printStackTrace();
							AnalyticsTracker.getInstance().trackThreadError(3, e);
						}
					this.detail.setEpisodes(plist);
				}
			} catch (Exception e) {
				e.printStackTrace();
				AnalyticsTracker.getInstance().trackThreadError(3, e);
			}
	}

	/**
	 * A null string is only logged. The "basic" and "extra" parts are parsed in separate tries, so
	 * a broken detail still lets the related entries load, and the reverse.
	 */
	private void parseJson(String str) {
		if (str == null) {
			Log.e("FilmDetailsHttpTask::parseHttpResult()", "strJSON == null");
		} else
			try {
				JSONObject jobj = new JSONObject(str);
				try {
					JSONObject basic = jobj.getJSONObject("basic");
					parseDetail(basic);
				} catch (Exception e) {
					e.printStackTrace();
					AnalyticsTracker.getInstance().trackThreadError(3, e);
				}
				try {
					JSONObject extra = jobj.getJSONObject("extra");
					JSONArray array = extra.getJSONArray("relative_entries");
					parseRelativeEntries(array);
				} catch (Exception e) {
					e.printStackTrace();
					AnalyticsTracker.getInstance().trackThreadError(3, e);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e("FilmDetailsHttpTask::parseJsonObject()", "详情页，json解析失败");
				AnalyticsTracker.getInstance().trackThreadError(3, e);
			}
	}

	/**
	 * Parsing into the fields happens as a side effect, and the same text is handed back
	 * unchanged.
	 */
	@Override
	public String passThrough(String result) {
		parseJson(result);
		return result;
	}

	public VideoDetail getDetail() {
		return detail;
	}

	public List getRelativeEntries() {
		return relativeEntries;
	}

}
