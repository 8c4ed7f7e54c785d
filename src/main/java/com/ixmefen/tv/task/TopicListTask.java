/*
 * Parses a JSON array of titled groups into a list of Section objects, each holding a title and
 * the entries parsed by EntryBeanParser; parseResult delegates to parseTopics. The URL has no
 * default and stays null until setUrl is called.
 */
package com.ixmefen.tv.task;

import com.ixmefen.tv.http.HttpRequest;
import com.ixmefen.tv.parser.EntryBeanParser;
import com.ixmefen.tv.model.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ClassName: TopicListTask
 * Description: 解析带标题和条目的分组列表
 */
public class TopicListTask implements HttpRequest {
    private HashMap params = new HashMap();
    private String url;

    @Override
    public Object parseResult(String result) {
        return parseTopics(result);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setParams(HashMap params) {
        this.params = params;
    }

    @Override
    public Map getParams() {
        return params;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 解析 JSON 字符串
     *
     * @param jsonText JSON 数据
     */
    public List parseTopics(String jsonText) {
        List topics;
        topics = new ArrayList();
        try {
            JSONArray array = new JSONArray(jsonText);
            for (int i = 0; i < array.length(); i++) {
                Section section = new Section();
                // A non-object element throws here, outside the inner try blocks, which ends the
                // loop; the sections collected so far are still returned.
                JSONObject json = array.getJSONObject(i);

                // Entries and title are guarded separately, so a bad entries array still leaves a
                // Section with its title, and vice versa; a Section is added even when neither key
                // is present.
                try {
                    if (json.has("entries")) {
                        List list = EntryBeanParser
                                .parseEntryList(json.getJSONArray("entries"));
                        section.setItems(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (json.has("title")) {
                        section.setTitle(json.getString("title"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                topics.add(section);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return topics;

    }
}
