/*
 * Web chrome client for the web play screen. It forwards page load progress to the loading view
 * and answers JavaScript alerts on its own.
 */
package com.ixmefen.tv;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PlayWebChromeClient extends WebChromeClient {
    final IxmeFenPlayWebAct activity;

    PlayWebChromeClient(IxmeFenPlayWebAct act) {
        activity = act;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirming at once and returning true means the web view shows no alert dialog, and the
        // page script carries on.
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        activity.loadingView.setProgress(progress);
    }
}
