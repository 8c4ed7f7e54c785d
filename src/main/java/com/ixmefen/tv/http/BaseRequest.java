/*
 * Holds a request's URL and query parameters for HttpRequestTask, and leaves parseResult to
 * subclasses such as EntryListRequest.
 */
package com.ixmefen.tv.http;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest implements HttpRequest {

    private String url = null;
    protected Map params;

    public BaseRequest(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Creates the map lazily, so getParams returns null until a parameter is added or a map is
     * set; setParams replaces the whole map, including entries added earlier.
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
        return params;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }
}
