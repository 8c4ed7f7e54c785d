/*
 * Builds the promotion request from a fixed URL and a default source parameter, and turns the JSON
 * array reply into a list of PlaybackOptions through parseResult, which delegates to
 * parsePromotions. The returned list is never null: unparseable input yields an empty list, and
 * each malformed entry is dropped without affecting the rest.
 */
package com.ixmefen.tv.task;

import com.ixmefen.tv.http.HttpRequest;
import com.ixmefen.tv.model.PlaybackOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推广广告请求
 */
public class PromotionTask implements HttpRequest {

    private String url = "http://www.video-portal.example/api/v1/base/promotion";
    /**
     * Holds "source" from the constructor; setParams replaces the whole map, so a caller supplying
     * its own map loses that default unless it adds it.
     */
    private HashMap params = new HashMap();

    /**
     * 构造函数
     */
    public PromotionTask() {
        params.put("source", "android");
    }

    @Override
    public Object parseResult(String result) {
        return parsePromotions(result);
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
     * 解析推广数据 JSON 对象
     *
     * @param result 推广数据 JSON 字符串
     * @return 解析后的推广数据列表
     */
    public List parsePromotions(String result) {
        List promotions;
        try {
            JSONArray arr = new JSONArray(result);
            promotions = new ArrayList();
            for (int i = 0; i < arr.length(); i++) {
                // Per-item try: if any of sort, template, thumbnail, title or uri is missing or
                // mistyped, getInt/getString throws before add, so only that element is skipped;
                // e.g. three objects with the second lacking uri yield a two-item list.
                try {
                    PlaybackOptions promotion = new PlaybackOptions();
                    JSONObject obj = arr.getJSONObject(i);
                    promotion.setSort(obj.getInt("sort"));
                    promotion.setTemplate(obj.getInt("template"));
                    promotion.setThumbnailUrl(obj.getString("thumbnail"));
                    promotion.setTitle(obj.getString("title"));
                    promotion.setUri(obj.getString("uri"));
                    if (obj.has("type")) {
                        promotion.setType(obj.getString("type"));
                    }
                    promotions.add(promotion);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            promotions = new ArrayList();
        }

        return promotions;
    }
}
