/*
 * Requests the entry list endpoint and turns its JSON reply, an object whose data array holds one
 * object per entry, into a list of VideoBase. Parsing never throws and never returns null. A
 * malformed top-level reply yields an empty list, which HttpRequestTask passes to onResult as a
 * success.
 */
package com.ixmefen.tv.http;

import android.util.Log;

import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EntryListRequest extends BaseRequest {

    public EntryListRequest() {
        super("http://www.videoapi.example/api/v2/base/entry/entries");
    }

    @Override
    public Object parseResult(String jsonString) {
        return parseEntries(jsonString);
    }

    /**
     * Each entry needs an id; any other missing key just leaves that field unset. An entry that
     * fails to parse is skipped, so the list can be shorter than the data array.
     */
    public List parseEntries(String jsonString) {
        List<VideoBase> videos = new ArrayList<VideoBase>();
        try {
            JSONObject data = new JSONObject(jsonString);
            JSONArray array = data.getJSONArray(String.valueOf("data"));
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject json = array.getJSONObject(i);
                    VideoBase video = new VideoBase();

                    video.setId(json.getString("id"));
                    // Several keys land in differently named fields: rating goes to the poster
                    // URL, last_playlink_episode to the play count, last_playlink_sort to the
                    // duration, thumb_tips to the category and quality to the source type.
                    if (json.has("cname")) {
                        video.setName(json.getString("cname"));
                    }
                    if (json.has("thumbnail")) {
                        video.setImageUrl(json.getString("thumbnail"));
                    }
                    if (json.has("rating")) {
                        video.setPosterUrl(json.getString("rating"));
                    }

                    if (json.has("episodes")) {
                        video.setEpisodeCount(json.getInt("episodes"));
                    }
                    if (json.has("last_playlink_episode")) {
                        video.setPlayCount(json.getInt("last_playlink_episode"));
                    }

                    if (json.has("last_playlink_sort")) {
                        video.setDuration(json.getInt("last_playlink_sort"));
                    }

                    // has() is also true for an explicit JSON null, so these two keys are checked
                    // with isNull as well.
                    if (json.has("thumb_tips") && !json.isNull("thumb_tips")) {
                        video.setCategory(json.getString("thumb_tips"));
                    }

                    if (json.has("quality") && !json.isNull("quality")) {
                        video.setSourceType(json.getInt("quality"));
                    }


                    // A bad catalog array is printed and tracked, but the entry is still added
                    // without catalog ids; isNull is also true when the key is absent, so a
                    // missing catalog is skipped quietly.
                    try {
                        if (!json.isNull("catalog")) {
                            JSONArray l = json.getJSONArray("catalog");
                            List<Integer> catalogIds = new ArrayList<Integer>();

                            for (int j = 0; j < l.length(); j++) {
                                JSONObject jo = l.getJSONObject(j);
                                catalogIds.add(jo.getInt("id"));
                            }
                            video.setItems(catalogIds);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        AnalyticsTracker.getInstance().trackThreadError(3, e);
                        Log.w("EntryListTask::getResultJsonObject()", "电影类型 解析Exception");
                    }

                    videos.add(video);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            AnalyticsTracker.getInstance().trackThreadError(3, e);
        }

        return videos;
    }
}
