/*
 * Request whose parseResult hands back the response body unchanged, so callbacks receive the raw
 * string; it keeps its own URL and parameter fields instead of extending BaseRequest.
 */
package com.ixmefen.tv.http;

import java.util.HashMap;
import java.util.Map;

public class DefaultRequest implements HttpRequest {

    private String url = null;
    protected HashMap params;

    public DefaultRequest(String url) {
        this.url = url;
    }

    @Override
    public Object parseResult(String jsonString) {
        return passThrough(jsonString);
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * The map is created on the first addParam; before that getParams returns null, which
     * HttpRequestTask turns into an empty query string.
     */
    public void addParam(String key, String value) {
        if (params == null) {
            params = new HashMap();
        }
        params.put(key, value);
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
    public void setUrl(String url) {
        this.url = url;
    }

    public String passThrough(String jsonString) {
        return jsonString;
    }

    public HashMap getParamMap() {
        return params;
    }
}
