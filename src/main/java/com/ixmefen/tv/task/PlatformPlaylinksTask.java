/*
 * Parses a playlinks response into a PlaylistManager. First one EpisodeGroup is added per
 * "platform" element, then each "playlinks.results" item becomes an Episode placed in the group
 * that indexOfPlaylist returns for its platform, so groups must exist before links are filed. On a
 * top-level parse failure the manager is returned holding whatever was added so far, without its
 * current index being set.
 */
package com.ixmefen.tv.task;

import com.ixmefen.tv.http.HttpRequest;
import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.model.EpisodeGroup;
import com.ixmefen.tv.model.PlaylistManager;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.ImageUrls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformPlaylinksTask implements HttpRequest {
	private String url;
	private HashMap params;

	public PlatformPlaylinksTask() {
		this.url = "http://www.videoportal.example/api/v1/base/entry/playlinks";
	}

	@Override
	public Object parseResult(String str) {
		return parsePlatformLinks(str);
	}

	@Override
	public String getUrl() {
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
	public void setUrl(String str) {
		this.url = str;
	}

	public PlaylistManager parsePlatformLinks(String str) {
		int realGroupIndex = 0;
		PlaylistManager playlist = new PlaylistManager();
		try {
			JSONObject jobj = new JSONObject(str);
			JSONArray groups = jobj.getJSONArray("platform");
			for (int i = 0; i < groups.length(); i++) {
				try {
					EpisodeGroup group = new EpisodeGroup();
					JSONObject item = groups.getJSONObject(i);
					// A missing "count", "name" or "title" skips that group only, and the loop
					// continues with the next element.
					group.setGroupId(item.getInt("count"));
					group.setTitle(item.getString("name"));
					group.setSubtitle(item.getString("title"));
					playlist.addPlaylist(group);
				} catch (Exception e) {
					e.printStackTrace();
					AnalyticsTracker.getInstance().trackThreadError(3, e);
				}
			}

			JSONObject playlinks = jobj.getJSONObject("playlinks");
			JSONArray results = playlinks.getJSONArray("results");
			for (int i = 0; i < results.length(); i++) {
				try {
					Episode point = new Episode();
					JSONObject item = results.getJSONObject(i);
					point.setId(item.getString("id"));

					String url = item.getString("thumbnail");
					url = ImageUrls.getThumbnailUrl(url);
					point.setThumbnailUrl(url);
					point.setPlatform(item.getString("platform"));
					point.setName(item.getString("title"));
					point.setUri(item.getString("uri"));

					// each link goes into the group of its platform
					realGroupIndex = playlist.indexOfPlaylist(point.getPlatform());
					// An exception from the lookup or from get drops only this link;
					// realGroupIndex has already been updated by then.
					EpisodeGroup group = (EpisodeGroup) playlist.getPlaylists()
							.get(realGroupIndex);
					group.addEpisode(point);
				} catch (Exception e) {
					e.printStackTrace();
					AnalyticsTracker.getInstance().trackThreadError(3, e);
				}
			}
			// The current index is the one from the last link that reached the lookup; with no
			// links it stays 0.
			playlist.setCurrentIndex(realGroupIndex);
			return playlist;
		} catch (JSONException e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(3, e);
		}
		return playlist;
	}

	public HashMap getParamMap() {
		return this.params;
	}
}
