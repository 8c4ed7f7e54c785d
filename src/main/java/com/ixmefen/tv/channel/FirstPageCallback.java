/*
 * Hands the outcome of the first-page request to the fragment's handler, where a result becomes
 * code 1 and an error becomes code 16.
 */
package com.ixmefen.tv.channel;

import com.ixmefen.tv.http.ResultCallback;

class FirstPageCallback implements ResultCallback {
    final GridViewFragment fragment;
    FirstPageCallback(GridViewFragment f) {
        fragment = f;
    }

    @Override
    public void onResult(Object r) {
        fragment.handler.sendMessage(fragment.handler.obtainMessage(1, r));
    }

    @Override
    public void onError(String error) {
        // The error text rides along as the message object, but code 16 handling does not read it.
        fragment.handler.sendMessage(fragment.handler.obtainMessage(16, error));
    }
}
