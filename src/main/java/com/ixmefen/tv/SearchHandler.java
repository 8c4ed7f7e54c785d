/*
 * Handles page results, failures and delayed search requests for the search screen.
 */
package com.ixmefen.tv;

import android.os.Message;
import android.util.Log;

import com.ixmefen.tv.http.BaseHttpHandler;
import com.ixmefen.tv.model.VideoCatalog;

class SearchHandler extends BaseHttpHandler {
    final SearchAct activity;

    SearchHandler(SearchAct act) {
        activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.searchHandler == null || activity.keyHandler == null)
            return;
        // Results and failures that arrive while the keyword is empty are dropped, so clearing the
        // input discards late responses. getKeyword must not return null.
        final String key = activity.keyHandler.getKeyword();
        switch (msg.what) {
            case 1:
                if (!key.equals("")) {
                    VideoCatalog pager = (VideoCatalog) msg.obj;
                    activity.resultAdapter.addItems(pager.getVideos());
                    activity.setState(2);
                    Log.i("SearchAct::handleMessage()", "mGridViewAdapter.getCount = "
                            + activity.resultAdapter.getCount()
                            + "; loadedpage = "
                            + activity.searchRequest.getLoadedPages());
                }
                break;
            case 16:
                if (!key.equals("")) {
                    activity.setState(3);
                }
                break;
            // delayed search: run only once input has been idle for 700 ms
            case 17:
                // The message carries the keyword as it was when posted, so it is dropped if the
                // user has typed since. For example, with the last input at 1000 ms and the
                // message handled at 1500 ms, diff is 500 and the message is posted again; at 2200
                // ms diff is 1200 and the search runs.
                if (msg.obj != null && msg.obj.equals(key)) {
                    long diff = System.currentTimeMillis() - activity.keyHandler.getLastInputTime();
                    if (diff > 700L) {
                        activity.search(key);
                        Log.w("SearchAct::handleMessage()", "requestHttp()");
                    } else {
                        // A copy is posted because the Looper recycles the original message after
                        // handleMessage returns.
                        Message msgr = new Message();
                        msgr.copyFrom(msg);
                        sendMessageDelayed(msgr, 700L);
                    }
                }
                break;
        }
    }
}
