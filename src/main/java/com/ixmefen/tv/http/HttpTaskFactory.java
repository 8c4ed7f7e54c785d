/*
 * Lazily created singleton that wraps each request in an HttpRequestTask and hands it to
 * TaskExecutor. The three send methods differ only in their mode flags: sendRequest runs image
 * downloads, sendJsonRequest a text request with an optional special user agent, and
 * sendPlainRequest a text request without it.
 */
package com.ixmefen.tv.http;

import android.util.Log;

import com.ixmefen.tv.executor.TaskExecutor;
import com.ixmefen.tv.util.AnalyticsTracker;

public class HttpTaskFactory {

    /**
     * volatile together with the second null check inside the lock makes the double-checked
     * locking publish one fully built instance to every thread.
     */
    private volatile static HttpTaskFactory instance = null;

    private HttpTaskFactory() {
    }

    public static HttpTaskFactory getInstance() {
        if (instance == null) {
            synchronized (HttpTaskFactory.class) {
                if (instance == null) {
                    instance = new HttpTaskFactory();
                }
            }
        }
        return instance;
    }

    /**
     * The image flag is also passed to TaskExecutor.execute. If submission throws, the error is
     * only tracked and the callback is never told, so the caller stays in its waiting state.
     */
    private void execute(ResultCallback callback, HttpRequest request, boolean isImage, boolean isSpecialUA) {
        try {
            TaskExecutor.execute(new HttpRequestTask(callback, request, isImage, isSpecialUA), isImage);
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsTracker.getInstance().trackThreadError(3, e);
        }
    }

    public void sendRequest(ResultCallback callback, HttpRequest request) {
        execute(callback, request, true, false);
    }

    public void sendJsonRequest(ResultCallback callback, HttpRequest request, boolean isSpecialUA) {
        execute(callback, request, false, isSpecialUA);
        if (isSpecialUA) {
            Log.i("HttpTaskFactor::sendJsonRequest", "isSpecialUA = " + isSpecialUA + "; http isSpecialUA = " + HttpConfig.specialUA);
        }
    }

    public void sendPlainRequest(ResultCallback callback, HttpRequest request) {
        execute(callback, request, false, false);
    }
}
