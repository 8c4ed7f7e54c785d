/*
 * Routes a page outcome to the fragment's handler by mode. A full reload uses code 1 for results
 * and 16 for errors, and an append uses 2 and 32, so a failed append keeps the list visible.
 */
package com.ixmefen.tv.channel;

import com.ixmefen.tv.http.ResultCallback;

class PageCallback implements ResultCallback {
    final GridViewFragment fragment;
    private final boolean append;
    PageCallback(GridViewFragment f, boolean v) {
        fragment = f;
        this.append = v;
    }

    @Override
    public void onResult(Object r) {
        if (this.append) {
            fragment.handler.sendMessage(fragment.handler.obtainMessage(2, r));
        } else {
            fragment.handler.sendMessage(fragment.handler.obtainMessage(1, r));
        }
    }

    @Override
    public void onError(String error) {
        if (this.append) {
            fragment.handler.sendMessage(fragment.handler.obtainMessage(32, error));
        } else {
            fragment.handler.sendMessage(fragment.handler.obtainMessage(16, error));
        }
    }
}
