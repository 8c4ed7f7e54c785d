/*
 * Handles the message codes that UpdateCallback posts. Code 1 stores the map, reloads, syncs and
 * schedules the next refresh an hour later. Code 3 fills upgraded entries first and then reposts
 * the map as code 1. The error codes 2 and 4 retry once at once and then fall back to the hourly
 * schedule.
 */
package com.ixmefen.tv.config;

import android.os.Handler;
import android.os.Message;

import com.ixmefen.tv.util.ToastUtil;

import java.util.Map;

class UpdateMessageHandler extends Handler {

    final EntryUpdateChecker checker;
    /**
     * Shared by both error codes and reset on success. Example: the first failure makes it 1, so
     * the request is retried; the next makes it 2, which schedules the hourly refresh and resets
     * it to 0.
     */
    int retryCount = 0;

    UpdateMessageHandler(EntryUpdateChecker entryUpdateChecker) {
        this.checker = entryUpdateChecker;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.retryCount = 0;
                this.checker.remoteMap = (Map) msg.obj;
                this.checker.reloadFromDb();
                this.checker.syncEntries();
                if (this.checker.refreshHandler != null) {
                    // Removing pending refreshes before posting keeps at most one scheduled
                    // refresh.
                    this.checker.refreshHandler.removeMessages(5);
                    this.checker.refreshHandler.sendEmptyMessageDelayed(5, 3600000L);
                    return;
                }
                return;
            case 2:
                this.retryCount++;
                if (this.retryCount <= 1) {
                    // The retry goes through refresh, so the list is reloaded before the ids are
                    // sent again.
                    this.checker.refresh();
                } else {
                    if (this.checker.refreshHandler != null) {
                        this.checker.refreshHandler.removeMessages(5);
                        this.checker.refreshHandler.sendEmptyMessageDelayed(5, 3600000L);
                    }
                    this.retryCount = 0;
                }
                if (this.checker.context != null) {
                    // The failure toast appears on every code 2 failure, including the one that
                    // triggers the retry.
                    ToastUtil.show(this.checker.context, "收藏数据请求失败");
                    return;
                }
                return;
            case 4:
                this.retryCount++;
                if (this.retryCount <= 1) {
                    // A code 4 retry resends only while the upgrade flag is still set.
                    if (EntryUpdateChecker.needUpdate) {
                        this.checker.requestServerData(EntryUpdateChecker.needUpdate);
                        return;
                    }
                    return;
                } else {
                    if (this.checker.refreshHandler != null) {
                        this.checker.refreshHandler.removeMessages(5);
                        this.checker.refreshHandler.sendEmptyMessageDelayed(5, 3600000L);
                    }
                    this.retryCount = 0;
                    return;
                }
            case 3:
                this.retryCount = 0;
                this.checker.remoteMap = (Map) msg.obj;
                // The upgrade fill runs first; reposting as code 1 then runs the normal reload,
                // sync and scheduling on the same map.
                this.checker.applyRemoteUpdates();
                if (this.checker.dataHandler != null) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = this.checker.remoteMap;
                    this.checker.dataHandler.sendMessage(message);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
