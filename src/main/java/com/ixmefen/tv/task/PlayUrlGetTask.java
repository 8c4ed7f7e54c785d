/*
 * Requests play info for a link and parses it into a Channel holding a page URL, a video URL, a
 * platform and one SourceInfo per "type_list" entry. setParams stamps a "time" parameter onto the
 * given map, and parsePlayInfo may swap the video URL according to the quality setting read from
 * SettingFragment.
 */
package com.ixmefen.tv.task;

import android.util.Log;

import com.ixmefen.tv.channel.SettingFragment;
import com.ixmefen.tv.http.HttpRequest;
import com.ixmefen.tv.model.Channel;
import com.ixmefen.tv.model.SourceInfo;
import com.ixmefen.tv.util.AnalyticsTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayUrlGetTask implements HttpRequest {
	private String url;
	private HashMap params;

	public PlayUrlGetTask() {
		this.url = "http://www.videoportal.example/api/v2/base/playlink/get_playinfo";
	}

	@Override
	public Object parseResult(String str) {
		return parsePlayInfo(str);
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	/**
	 * Adds "time" as the current milliseconds only when the map is non-null and has no "time" yet,
	 * so a value supplied by the caller is kept; the map passed in is changed in place.
	 */
	@Override
	public void setParams(HashMap params) {
		this.params = params;
		if ((this.params == null) || (this.params.get("time") != null))
			return;
		Log.i("", "");
		this.params.put("time", System.currentTimeMillis() + "");
	}

	@Override
	public Map getParams() {
		return getParamMap();
	}

	@Override
	public void setUrl(String str) {
		this.url = str;
	}

	public Channel parsePlayInfo(String str) {
		Log.i("PlayUrlGetTask::getResultJsonObject", "str = " + str);
		Channel channel = new Channel();
		try {
			JSONObject jobj = new JSONObject(str);
			channel.setName(jobj.getString("page_url"));
			channel.setUrl(jobj.getString("video_url"));
			channel.setLogoUrl(jobj.getString("platform"));
			// Each entry's "name", "type" and "url" go to the SourceInfo's name, url and logoUrl;
			// a bad entry is skipped without stopping the loop.
			JSONArray typelst = jobj.getJSONArray("type_list");
			int index = 0;
			for (index = 0; index < typelst.length(); index++) {
				try {
					SourceInfo src = new SourceInfo();
					JSONObject sjobj = typelst.getJSONObject(index);
					src.setName(sjobj.getString("name"));
					src.setUrl(sjobj.getString("type"));
					src.setLogoUrl(sjobj.getString("url"));
					channel.addSource(src);
				} catch (Exception e) {
					e.printStackTrace();
					AnalyticsTracker.getInstance().trackThreadError(3, e);
				}
			}

			// with quality setting 2, play the url of the last listed type
			if ((SettingFragment.getQualitySetting() == 2) && (index > 1)) {
				List list = channel.getSources();
				if (list.size() > 0) {
					String url = ((SourceInfo) list.get(list.size() - 1)).getLogoUrl();
					if (url != null) {
						channel.setUrl(url);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(3, e);
		}
		return channel;
	}

	public HashMap getParamMap() {
		return this.params;
	}
}
