/*
 * A WebView whose clearView, onPause and onSizeChanged catch any Exception thrown by the platform
 * implementation and print its stack trace, instead of letting it reach the caller or the layout
 * pass.
 */
package com.ixmefen.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ExtraWebView extends WebView {

    public ExtraWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtraWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void clearView() {
        // On failure the view is left in whatever state the platform left it; only the stack trace
        // is printed.
        try {
            super.clearView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        try {
            super.onSizeChanged(w, h, ow, oh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
