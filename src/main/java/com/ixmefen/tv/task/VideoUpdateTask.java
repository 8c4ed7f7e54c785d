/*
 * Queries the status of a set of entries: callers add ids with addEntryId or addEntryIds, each
 * becoming a repeated entry_id[] parameter, and the JSON array reply is parsed by parseResult into
 * a map from entry id to WatchRecord. Parsing reuses the single entryMap field, clearing it first,
 * so the map handed out by one call is the same object the next call empties and refills.
 */
package com.ixmefen.tv.task;

import android.util.Log;

import com.ixmefen.tv.http.BaseRequest;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.model.WatchRecord;
import com.ixmefen.tv.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电影更新请求
 */
public class VideoUpdateTask extends BaseRequest {

    /**
     * Keyed by the reply's id string; a duplicate id overwrites the earlier record.
     */
    Map entryMap = new HashMap();

    /**
     * 构造函数
     */
    public VideoUpdateTask() {
        super("http://www.video-portal.example/api/v2/base/entry/status");
    }

    /**
     * 解析网络返回的视频更新数据
     *
     * @param strJSON 服务器返回的 JSON 数据
     */
    private Map parseEntryMap(String strJSON) {
        Map jsonResult;

        // A null reply returns null and leaves entryMap untouched; any other input returns
        // entryMap, which stays empty if the text is not a JSON array.
        if (strJSON == null) {
            Log.e("VideoUpdateTask::parseHttpResult()", "strJSON == null");
            jsonResult = null;
        } else {
            entryMap.clear();
            try {
                JSONArray jArray = new JSONArray(strJSON);
                for (int i = 0; i < jArray.length(); i++) {
                    try {
                        // The cast and getString("id") are inside the per-element try, so a
                        // non-object element or one without id is logged and skipped, not stored.
                        JSONObject obj = (JSONObject) jArray.get(i);
                        WatchRecord stastu;

                        stastu = new WatchRecord();
                        stastu.setVideoId(obj.getString("id"));
                        // has() is also true for an explicit null, so "last_episode": null makes
                        // getInt throw and the whole element is skipped.
                        if (obj.has("last_episode")) {
                            stastu.setPosition(obj.getInt("last_episode"));
                        }

                        if (obj.has("last_sort")) {
                            stastu.setQuality(obj.getInt("last_sort"));
                        }

                        if (obj.has("thumb_tips")) {
                            stastu.setUrl(obj.getString("thumb_tips"));
                        }

                        // Catalog is parsed in its own try, so a malformed catalog is reported and
                        // logged but the record is still stored without its items; e.g. catalog
                        // [{"id":5},{"id":7}] gives items [5, 7].
                        try {
                            if (!obj.isNull("catalog")) {
                                JSONArray jsonArray = obj
                                        .getJSONArray("catalog");
                                List typeId = new ArrayList();
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject svObj = jsonArray
                                            .getJSONObject(j);
                                    typeId.add(svObj.getInt("id"));
                                }
                                stastu.setItems(typeId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // 日志上报 json解析出错
                            AnalyticsTracker.getInstance().trackThreadError(3, e);
                            Log.w("VideoUpdateTask::getResultJsonObject()",
                                    "电影类型 解析Exception");
                        }

                        entryMap.put(stastu.getVideoId(), stastu);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("VideoUpdateTask::parseJsonObject()",
                                "parseJsonObject failed in for loop at i = " + i
                                        + "; url params = " + this.params);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            jsonResult = entryMap;
        }

        return jsonResult;
    }

    @Override
    public Object parseResult(String result) {
        return parseEntries(result);
    }

    /**
     * 添加单个参数
     */
    @Override
    public void addParam(String key, String value) {
        // Lazily creates the parameter map as an IdentityHashMap when none exists; an existing map
        // is used as it is.
        if (this.params == null) {
            params = new IdentityHashMap();
        }
        this.params.put(key, value);
    }

    /**
     * 添加多个视频ID
     */
    public void addEntryIds(List videoBases) {
        if (videoBases != null) {
            for (int i = 0; i < videoBases.size(); i++) {
                // Every element must be a VideoBase, since it is cast without a check.
                VideoBase base = (VideoBase) videoBases.get(i);
                // Each item's id is sent as an entry_id[] value, and null ids are skipped.
                if (base.getId() != null) {
                    this.addEntryId(base.getId());
                }
            }
        }
    }

    /**
     * Public entry point equivalent to parseResult, returning the shared entryMap or null.
     */
    public Map parseEntries(String strHttpResult) {
        return parseEntryMap(strHttpResult);
    }

    /**
     * 添加视频ID
     */
    public void addEntryId(String entryId) {
        if (entryId != null) {
            // 每次新建键对象，IdentityHashMap 才能保存多个同名参数
            this.addParam(new String("entry_id[]"), entryId);
            Log.i("VideoUpdateTask::addEntryId", "param = " + this.params);
        }
    }
}
