/*
 * Runs paged keyword searches: search resets paging and requests page 1, loadNextPage asks for the
 * following page, and both go through requestPage, which builds the query and sends it with a
 * SearchCallback. The callback and this task share page, loadedPages, total and requestSerial; the
 * callback counts delivered pages and rolls page back on failures, and parseSearchResult fills
 * total from the reply.
 */
package com.ixmefen.tv.task;

import android.content.Context;
import android.util.Log;

import com.ixmefen.tv.http.BaseHttpHandler;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.model.VideoCatalog;
import com.ixmefen.tv.util.AnalyticsTracker;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 搜索 http请求
 *
 */
public class SearchHttpTask extends SearchEntryTask {
    final BaseHttpHandler handler;
    private final int pageSize = 80;
    private final Context context;  // 上下文引用
    private final String logTag = "SearchHttpTask::"; // 统一日志标签
    private Long catalogRange = -1L;  // 分类范围，不大于 0 时使用默认分类
    private String keyword = null;

    int page = 1;       // 当前请求页
    int total = -1;
    int loadedPages = 0;
    /**
     * Incremented before each send and captured by that request's SearchCallback; only the latest
     * serial's first-page reply is accepted.
     */
    int requestSerial = 0;      // 用于标记请求序号

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param handler 处理API返回来的数据
     */
    public SearchHttpTask(Context context, BaseHttpHandler handler) {
        super();
        this.context = context;
        this.handler = handler;
    }

    /**
     * 设置分类范围
     *
     * @param catalogRange 分类ID
     */
    public void setCatalogRange(Long catalogRange) {
        this.catalogRange = catalogRange;
    }

    /**
     * 加载指定页码的数据
     *
     * @param searchKey 搜索关键字
     * @param _page 页码
     */
    public void requestPage(String searchKey, int _page) {
        if (context == null || handler == null) {
            Log.e(logTag + "requestData()", "requese failed! beause mContext or mHandler is null");
            return;
        }

        Log.w(logTag + "requestData()", "page == " + _page);

        keyword = searchKey;

        // 设置请求参数
        HashMap params = new HashMap();
        params.put("can_play" , "1");
        params.put("page", String.valueOf(_page)); // 数据分页请求的分页
        params.put(
                "platform", "android"
        );
        params.put("kw", searchKey); // 搜索关键字
        params.put("count", String.valueOf(pageSize)); // 每页请求的条目(单位:部,集)
        // A positive catalogRange restricts the search to that category; zero or negative,
        // including the initial -1, falls back to the fixed default list.
        if (catalogRange > 0) {
            params.put("catalog_range", String.valueOf(catalogRange)); // 请求某个电影分类的数据
        } else {
            final String cate = "12,14,22,15,20";
            params.put("catalog_range", cate);
            Log.i(logTag + "requestData()", "cate = " + cate);
        }
        // 发起请求
        setParams(params);
        // Must come before the SearchCallback is built so the callback carries the new serial;
        // otherwise its page-1 reply would not match requestSerial and would be dropped.
        requestSerial++;

        HttpTaskFactory.getInstance().sendPlainRequest(new SearchCallback(this, requestSerial), this);
    }

    /**
     * 解析 JSON 数据
     *
     * @param jsonStr 需要解析的 JSON 字符串
     */
    @Override
    public VideoCatalog parseSearchResult(String jsonStr) {
        VideoCatalog catalog = super.parseSearchResult(jsonStr);

        try {
            // 解析 API 响应中的 total 节点
            if (rawJson != null) {
                // Only replaced when rawJson is set; on a JSON error total keeps its previous
                // value, which an earlier failed request may have set to -1.
                total = rawJson.getInt("total");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // 日志上报 json 节点解析出错
            AnalyticsTracker.getInstance().trackThreadError(3, e);
        }
        return catalog;
    }

    /**
     * 获得搜索结果的电影总数
     */
    public int getTotal() {
        return total;
    }

    /**
     * 根据关键字向服务器查询数据
     *
     * @param searchKey 关键字
     */
    public void search(String searchKey) {        // 重置页码
        page = 1;
        loadedPages = 0;
        requestPage(searchKey,page);
    }

    /**
     * 获取已加载的页数
     */
    public int getLoadedPages() {
        return loadedPages;
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        if (keyword != null) {
            // Requests the next page only after the current one has been delivered: after page 1
            // arrives loadedPages is 1, so page becomes 2; further calls are ignored while page 2
            // is pending (2 ≠ 1), and a page-2 error sets page back to 1 so the next call retries
            // it.
            if (page == loadedPages) {
                page = page + 1;
                requestPage(keyword, page);
            }
        }
    }
}
