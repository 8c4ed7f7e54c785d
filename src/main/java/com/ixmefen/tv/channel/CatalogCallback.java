/*
 * Forwards the EntryImagesTask result to the fragment's handler as code 4, which stores it as
 * filterInfo; errors are ignored.
 */
package com.ixmefen.tv.channel;

import com.ixmefen.tv.http.ResultCallback;

class CatalogCallback implements ResultCallback {
    final GridViewFragment fragment;
    CatalogCallback(GridViewFragment f) {
        fragment = f;
    }

    @Override
    public void onResult(Object r) {
        // The result is handed to the handler, so filterInfo is written on the handler's thread.
        fragment.handler.sendMessage(fragment.handler.obtainMessage(4, r));
    }

    @Override
    public void onError(String error) {
    }
}
