/*
 * Relays a related-entries HTTP outcome to the owner's listener handler: a result goes as message
 * 1 carrying the data, an error as message 16 without payload, and nothing is posted if the
 * listener is null or the request is cancelled.
 */
package com.ixmefen.tv.task;

import com.ixmefen.tv.http.ResultCallback;

class HandlerCallback implements ResultCallback {
    HandlerCallback(RelatedEntryRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        if (owner.listener != null) {
            if (!owner.cancelled) {
                owner.listener.sendMessage(owner.listener.obtainMessage(
                        1, result));
            }
        }
    }

    @Override
    public void onError(String msg) {
        if (owner.listener != null) {
            if (!owner.cancelled) {
                owner.listener.sendMessage(owner.listener.obtainMessage(16, null));
            }
        }
    }

    final RelatedEntryRequest owner;

}
