/*
 * Parses a search reply into a VideoCatalog: the total becomes the count, each results entry
 * becomes a VideoBase, and up to five option groups become sections. The request side only stores
 * a url and a parameter map given through setParams, and reads both back unchanged. Parsing is
 * split into nested try blocks, so one malformed field, item or option group is reported to
 * AnalyticsTracker and dropped while the rest are still read. The catalog is returned in every
 * case, empty if nothing parsed.
 */
package com.ixmefen.tv.task;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixmefen.tv.http.HttpRequest;
import com.ixmefen.tv.model.ExtraInfo;
import com.ixmefen.tv.model.Season;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.model.VideoCatalog;
import com.ixmefen.tv.util.AnalyticsTracker;

public class SearchEntryTask implements HttpRequest {

	private HashMap params;
	private String url;
	/**
	 * Kept after parseSearchResult returns; it is null when the last reply was not a JSON object.
	 */
	protected JSONObject rawJson = null;

	public SearchEntryTask() {
		url = "http://www.videosite.example/api/v2/search/entries";
	}

	public SearchEntryTask(String newUrl) {
		url = newUrl;
	}

	@Override
	public Object parseResult(String resultString) {
		return parseSearchResult(resultString);
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public void setParams(HashMap newParams) {
		params = newParams;
	}

	/**
	 * Returns whatever setParams stored, or null until it has been called.
	 */
	@Override
	public Map getParams() {
		return getParams2();
	}

	@Override
	public void setUrl(String newUrl) {
		url = newUrl;
	}

	public VideoCatalog parseSearchResult(String jsonRaw) {
		VideoCatalog catalog;
		VideoBase vd;
		List vds;
		catalog = new VideoCatalog();
		// Cleared first so that a failed parse leaves null rather than the previous reply.
		rawJson = null;
		try {
			// If the text is not a JSON object, rawJson stays null. The later rawJson calls then
			// throw NullPointerException, which their outer catch blocks report, so an empty
			// catalog comes back.
			rawJson = new JSONObject(jsonRaw);
			if (rawJson.has("total"))
				catalog.setCount(rawJson.getInt("total"));
		} catch (Exception ve1) {
			ve1.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(3, ve1);
		}
		try {
			JSONArray arr = rawJson.getJSONArray("results");
			for (int i = 0; i < arr.length(); i++) {
				// a broken item is skipped, the rest are still read
				try {
					JSONObject vo = arr.getJSONObject(i);
					vd = new VideoBase();
					vd.setId(vo.getString("id"));
					if (vo.has("cname"))
						vd.setName(vo.getString("cname"));
					if (vo.has("thumbnail"))
						vd.setImageUrl(vo.getString("thumbnail"));
					if (vo.has("rating"))
						vd.setPosterUrl(vo.getString("rating"));
					if (vo.has("episodes"))
						vd.setEpisodeCount(vo.getInt("episodes"));
					if (vo.has("last_playlink_episode"))
						vd.setPlayCount(vo.getInt("last_playlink_episode"));
					if (vo.has("last_playlink_sort"))
						vd.setDuration(vo.getInt("last_playlink_sort"));
					if (vo.has("thumb_tips")) {
						if (!vo.isNull("thumb_tips"))
							vd.setCategory(vo.getString("thumb_tips"));
					}
					// Both checks are needed because getInt on a JSON null throws, and that would
					// drop the whole item through the outer catch.
					if (vo.has("quality") && !vo.isNull("quality"))
						vd.setSourceType(vo.getInt("quality"));
					try {
						// Catalog entries are reduced to their integer ids. If this fails, the
						// video is still added, only without items.
						if (!vo.isNull("catalog")) {
							JSONArray catalogArr = vo.getJSONArray("catalog");
							vds = new ArrayList();
							for (int i1 = 0; i1 < catalogArr.length(); i1++) {
								JSONObject catalogObj = catalogArr
										.getJSONObject(i1);
								vds.add(Integer.valueOf(catalogObj.getInt("id")));
							}
							vd.setItems(vds);
						}
					} catch (Exception e0) {
						e0.printStackTrace();
						AnalyticsTracker.getInstance().trackThreadError(3, e0);
						Log.w("EntryListTask::getResultJsonObject()",
								"电影类型 解析Exception");
					}
					try {
						if (vo.has("platform")) {
							// Only the first platform entry's count is kept. An empty array throws
							// here and leaves the flag unset; that error is printed but not
							// tracked.
							int flag = vo.getJSONArray("platform").getJSONObject(0)
									.getInt("count");
							vd.setExtraFlags(flag);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					catalog.addVideo(vd);
				} catch (Exception e2) {
					e2.printStackTrace();
					AnalyticsTracker.getInstance().trackThreadError(3, e2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(3, e);
		}

		try {
			// Each group below maps its cname to the section title and each result's cname, name
			// and uri to key, value and hint. The section is set only after all its results parse,
			// so one bad result drops that whole section.
			if (rawJson.has("options")) {
				JSONObject opt = rawJson.getJSONObject("options");
				// Separate try blocks keep a bad group from stopping the groups after it.
				try {
					if (opt.has("country")) {
						Season season = new Season();
						JSONObject country = opt.getJSONObject("country");
						if (country.has("cname"))
							season.setTitle(country.getString("cname"));
						JSONArray results = country.getJSONArray("results");
						for (int j = 0; j < results.length(); j++) {
							ExtraInfo optItem = new ExtraInfo();
							JSONObject optObj = results.getJSONObject(j);
							if (optObj.has("cname"))
								optItem.setKey(optObj.getString("cname"));
							if (optObj.has("name"))
								optItem.setValue(optObj.getString("name"));
							if (optObj.has("uri"))
								optItem.setHint(optObj.getString("uri"));
							season.addEpisode(optItem);
						}

						// country fills the header section, kind the top, sort the mid,
						// update_status the bottom and year the footer.
						catalog.setHeaderSection(season);
					}

				} catch (Exception e) {
					e.printStackTrace();
					AnalyticsTracker.getInstance().trackThreadError(3, e);
				}
				try {
					if (opt.has("kind")) {
						Season season = new Season();
						JSONObject kind = opt.getJSONObject("kind");
						if (kind.has("cname"))
							season.setTitle(kind.getString("cname"));
						JSONArray results = kind.getJSONArray("results");
						for (int j = 0; j < results.length(); j++) {
							ExtraInfo optItem = new ExtraInfo();
							JSONObject optObj = results.getJSONObject(j);
							if (optObj.has("cname"))
								optItem.setKey(optObj.getString("cname"));
							if (optObj.has("name"))
								optItem.setValue(optObj.getString("name"));
							if (optObj.has("uri"))
								optItem.setHint(optObj.getString("uri"));
							season.addEpisode(optItem);
						}

						catalog.setTopSection(season);
					}

				} catch (Exception e) {
					e.printStackTrace();
					AnalyticsTracker.getInstance().trackThreadError(3, e);
				}
				try {
					if (opt.has("sort")) {
						Season season = new Season();
						JSONObject kind = opt.getJSONObject("sort");
						if (kind.has("cname"))
							season.setTitle(kind.getString("cname"));
						JSONArray results = kind.getJSONArray("results");
						for (int j = 0; j < results.length(); j++) {
							ExtraInfo optItem = new ExtraInfo();
							JSONObject optObj = results.getJSONObject(j);
							if (optObj.has("cname"))
								optItem.setKey(optObj.getString("cname"));
							if (optObj.has("name"))
								optItem.setValue(optObj.getString("name"));
							if (optObj.has("uri"))
								optItem.setHint(optObj.getString("uri"));
							season.addEpisode(optItem);
						}

						catalog.setMidSection(season);
					}

				} catch (Exception e) {
					e.printStackTrace();
					AnalyticsTracker.getInstance().trackThreadError(3, e);
				}
				try {
					if (opt.has("update_status")) {
						Season season = new Season();
						JSONObject kind = opt.getJSONObject("update_status");
						if (kind.has("cname"))
							season.setTitle(kind.getString("cname"));
						JSONArray results = kind.getJSONArray("results");
						for (int j = 0; j < results.length(); j++) {
							ExtraInfo optItem = new ExtraInfo();
							JSONObject optObj = results.getJSONObject(j);
							if (optObj.has("cname"))
								optItem.setKey(optObj.getString("cname"));
							if (optObj.has("name"))
								optItem.setValue(optObj.getString("name"));
							if (optObj.has("uri"))
								optItem.setHint(optObj.getString("uri"));
							season.addEpisode(optItem);
						}

						catalog.setBottomSection(season);
					}

				} catch (Exception e) {
					e.printStackTrace();
					AnalyticsTracker.getInstance().trackThreadError(3, e);
				}
				// year has no try block of its own, so its errors reach the outer catch; since it
				// is the last group, no other group is lost.
				if (opt.has("year")) {
					Season season = new Season();
					JSONObject year = opt.getJSONObject("year");
					if (year.has("cname"))
						season.setTitle(year.getString("cname"));
					JSONArray results = year.getJSONArray("results");
					for (int j = 0; j < results.length(); j++) {
						ExtraInfo optItem = new ExtraInfo();
						JSONObject optObj = results.getJSONObject(j);
						if (optObj.has("cname"))
							optItem.setKey(optObj.getString("cname"));
						if (optObj.has("name"))
							optItem.setValue(optObj.getString("name"));
						if (optObj.has("uri"))
							optItem.setHint(optObj.getString("uri"));
						season.addEpisode(optItem);
					}

					catalog.setFooterSection(season);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(3, e);
		}
		return catalog;
	}

	/**
	 * Same map as getParams, typed as HashMap.
	 */
	public HashMap getParams2() {
		return params;
	}
}
