/*
 * Runs one network request and reports the outcome to a ResultCallback. In image mode it downloads
 * a Bitmap from the request URL. Otherwise it sends the URL plus a sorted, URL-encoded query
 * string through NetAccess and passes a 200 body to the request's parseResult. Failures are
 * reported as short tags through onError rather than thrown, and exceptions are also sent to
 * AnalyticsTracker. Callbacks run on whatever thread executes run.
 */
package com.ixmefen.tv.http;

import android.graphics.Bitmap;

import com.ixmefen.tv.net.NetAccess;
import com.ixmefen.tv.net.NetImageAccess;
import com.ixmefen.tv.net.NetRequester;
import com.ixmefen.tv.net.NetResult;
import com.ixmefen.tv.util.AnalyticsTracker;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public class HttpRequestTask implements Runnable {

    private boolean cancelled = false;
    private ResultCallback callback;
    private HttpRequest request;
    private boolean imageTask;
    private NetRequester httpClient = null;
    private boolean isSpecialUserAgent;

    public HttpRequestTask(ResultCallback callback, HttpRequest request, boolean isImage, boolean isSpecialUA) {
        this.callback = callback;
        this.request = request;
        this.imageTask = isImage;
        this.isSpecialUserAgent = isSpecialUA;
    }

    private String url(HttpRequest request) {
        return request == null ? null : request.getUrl();
    }

    // Builds the query string from URL-encoded pairs, sorted ignoring case.
    private String param(HttpRequest request) {
        // A null request gives null, and a request without parameters gives an empty string.
        // Example: {b=2, A=x y} encodes to b=2 and A=x+y and sorts to A=x+y&b=2. If a key or value
        // is not a String or encoding fails, the result is empty, since joining starts only after
        // every pair is encoded.
        if (request == null) {
            return null;
        }
        Map params = request.getParams();
        ArrayList<String> paramList = new ArrayList<String>();
        StringBuffer paramStr = new StringBuffer();
        if (params != null) {
            Iterator ii = params.entrySet().iterator();

            try {
                while (ii.hasNext()) {
                    Map.Entry en = (Map.Entry) ii.next();
                    String key = URLEncoder.encode((String) en.getKey(), "UTF-8");
                    String value = URLEncoder.encode((String) en.getValue(), "UTF-8");
                    paramList.add(new StringBuilder(key).append("=").append(value).toString());
                }

                Collections.sort(paramList, new ParamKeyComparator(this));

                for (int i = 0; i < paramList.size(); i++) {
                    if (i > 0) {
                        paramStr.append("&");
                    }
                    paramStr.append(paramList.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsTracker.getInstance().trackThreadError(3, e);
            }

        }
        return paramStr.toString();
    }

    @Override
    public void run() {
        try {
            if (cancelled) {
                callback.onError("runnable has bean stoped");
            } else {
                // Image mode ignores the parameters and hands the Bitmap itself to onResult.
                if (imageTask) {
                    try {
                        httpClient = new NetImageAccess();
                        Bitmap bm = ((NetImageAccess) httpClient).getImage(request.getUrl());
                        if (bm != null) {
                            callback.onResult(bm);
                        } else {
                            callback.onError("image download fail");
                        }
                    } catch (Exception e) {
                        callback.onError("image download fail");
                        e.printStackTrace();
                        AnalyticsTracker.getInstance().trackThreadError(3, e);
                    }
                } else {
                    try {
                        httpClient = new NetAccess();
                        NetResult result = (NetResult) ((NetAccess) httpClient).getToGetResponse(url(request), param(request), isSpecialUserAgent);
                        // Only status 200 with a body is parsed; status -100 is reported with the
                        // timeout tag, and every other outcome, a null result included, with the
                        // no-result tag.
                        if (result != null && result.statusCode == 200 && result.body != null) {
                            try {
                                Object o = request.parseResult(result.body.toString());
                                if (o != null) {
                                    callback.onResult(o);
                                } else {
                                    callback.onError("http HttpJsonAnalysisError");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onError("http HttpJsonAnalysisError");
                                AnalyticsTracker.getInstance().trackThreadError(3, e);
                            }
                        } else if (result != null && result.statusCode == -100) {
                            callback.onError("http SocketTimeoutException");
                        } else {
                            callback.onError("http HttpNoJsonResult");
                        }
                    } catch (Exception e) {
                        callback.onError("http failexception");
                        e.printStackTrace();
                        AnalyticsTracker.getInstance().trackThreadError(3, e);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError("http failexception");
            }
            AnalyticsTracker.getInstance().trackThreadError(3, e);
        }
    }
}
