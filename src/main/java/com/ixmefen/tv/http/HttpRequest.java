/*
 * Supplies HttpRequestTask with a URL and parameters, and turns a 200 response body into a result;
 * a null result counts as a parse error.
 */
package com.ixmefen.tv.http;

import java.util.HashMap;
import java.util.Map;

public interface HttpRequest {
    Object parseResult(String jsonString);

    String getUrl();

    void setParams(HashMap params);

    Map getParams();

    void setUrl(String url);
}
