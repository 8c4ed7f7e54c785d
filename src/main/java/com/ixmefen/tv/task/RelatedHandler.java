package com.ixmefen.tv.task;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.http.BaseHttpHandler;

import java.util.List;

/**
 * 主线程处理线程传来的消息
 */
class RelatedHandler extends BaseHttpHandler {
    RelatedHandler(RelatedEntryRequest owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Message 1 carries the result list posted by HandlerCallback.onResult. It is
                // stored on the owner before cancel() is called.
                retries = 0;
                owner.entries = (List) msg.obj;
                owner.cancel();
                break;
            case 16:
                // Message 16 is a retry, up to MAX_RETRIES times in a row. The current id is kept,
                // the field is cleared, and the same id is requested again.
                if (retries < MAX_RETRIES) {
                    retries++;
                    String req = owner.entryId;
                    owner.entryId = "";
                    owner.request(req);

                    final String tip = "相关推荐数据请求失败，正在重新请求";
                    Toast.makeText(BaseApplication.getInstance(), tip, Toast.LENGTH_SHORT).show();
                }
                Log.w("REntryHttpRequest::handleMessage", "MSG_LOAD_FAILED");
                break;
            default:
                break;
        }
    }

    final RelatedEntryRequest owner;
    private static final int MAX_RETRIES = 3;
    private int retries = 0;

}
