/*
 * Web view client for the play page. It keeps navigation inside the same web view and restarts the
 * progress poll each time a page begins loading.
 */
package com.ixmefen.tv;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PlayWebViewClient extends WebViewClient {
    final IxmeFenPlayWebAct activity;

    PlayWebViewClient(IxmeFenPlayWebAct act) {
        activity = act;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!activity.destroyed && activity.handler != null) {
            view.loadUrl(url);
        }
        // Returning true marks the URL as handled, so after destroy the navigation is simply
        // dropped and nothing opens outside.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (!activity.destroyed && activity.handler != null) {
            activity.handler.removeMessages(4);
            activity.handler.sendEmptyMessageDelayed(4, 1000);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
