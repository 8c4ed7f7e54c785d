/*
 * Turns each edit in the search box into a search request for SearchAct's handler. The request
 * uses the same what code as the retry button and carries the full current text as its payload.
 */
package com.ixmefen.tv;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

class SearchTextWatcher implements TextWatcher {

    final SearchAct activity;

    SearchTextWatcher(SearchAct act) {
        activity = act;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 文本变化后延迟700毫秒发送搜索消息，期间的新输入会取消之前未发送的消息。
        Log.w("SearchAct::onTextChanged()", "s = " + s);
        if (activity.searchHandler != null) {
            Message msg = new Message();
            msg.what = 17;
            // Concatenating with an empty string makes the payload a String rather than the
            // CharSequence object itself; null text would become "null".
            msg.obj = "" + s;

            activity.searchHandler.removeMessages(17);
            activity.searchHandler.sendMessageDelayed(msg, 700);
            Log.i("SearchAct::::onTextChanged()", msg.obj + "; 当前时间：" + System.currentTimeMillis());
        }
    }
}
