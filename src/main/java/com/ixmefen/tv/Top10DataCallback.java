package com.ixmefen.tv;

import com.ixmefen.tv.http.ResultCallback;
import com.ixmefen.tv.util.ToastUtil;

import java.util.List;

/**
 * The result must be a List. Message 1 populates the list on the handler's thread.
 */
class Top10DataCallback implements ResultCallback {
    final IxmeFenTop10Act activity;

    Top10DataCallback(IxmeFenTop10Act act) {
        activity = act;
    }

    @Override
    public void onResult(Object result) {
        activity.items = (List) result;
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(String reason) {
        // Any load error shows a toast and closes the screen, on the main thread: this runs on the
        // request's worker thread.
        activity.handler.post(new Runnable() {
            public void run() {
                ToastUtil.show(activity, "盘点数据异常，请稍后尝试观看");
                activity.finish();
            }
        });
    }
}
