/*
 * Delivers one search page's outcome to the SearchHttpTask handler as message 1 (result) or 16
 * (error), with the request serial in arg1. For the first page, a reply whose serial is no longer
 * the owner's current one is dropped, so an older search cannot overwrite a newer one.
 */
package com.ixmefen.tv.task;

import android.os.Message;

import com.ixmefen.tv.http.ResultCallback;

class SearchCallback implements ResultCallback {
    SearchCallback(SearchHttpTask owner, int requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void onResult(Object result) {
        if (owner.page == 1 && requestId != owner.requestSerial) {
            return;
        }

        owner.loadedPages += 1;

        Message msg = owner.handler.obtainMessage(
                1, result);
        msg.arg1 = requestId; /* requestId 用参数 arg1 传递 */

        owner.handler.sendMessage(msg);
    }

    @Override
    public void onError(String msg) {
        if (owner.page == 1 ) {
            if(requestId != owner.requestSerial) {
                return;
            }
        } else {
            owner.page -= 1;        // 恢复页码，下次重新加载
        }

        Message Msg = owner.handler.obtainMessage(16, msg);
        Msg.arg1 = requestId; /* requestId 用参数 arg1 传递 */
        owner.total = -1;
        owner.handler.sendMessage(Msg);
    }

    final SearchHttpTask owner;
    private final int requestId;
}
