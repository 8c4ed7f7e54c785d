/*
 * Receives range events from the scroll list view. Each event closes the adapter's load window at
 * once and posts code 3 to reopen it after 350 ms. Removing any pending code 3 first means only
 * the last range within 350 ms is applied.
 */
package com.ixmefen.tv.channel;

import android.os.Message;

import com.ixmefen.tv.widget.scroll.ScrollEventListener;

class ScrollEventAdapter implements ScrollEventListener {
    final GridViewFragment fragment;
    ScrollEventAdapter(GridViewFragment f) {
        fragment = f;
    }

    @Override
    public void onScrollSettled(int start, int end) {

        if (fragment.adapter != null) {
            fragment.adapter.setLoadWindow(false, start, end);
        }
        fragment.handler.removeMessages(3);
        Message msg = fragment.handler.obtainMessage();
        msg.what = 3;
        msg.arg1 = start;
        msg.arg2 = end;
        fragment.handler.sendMessageDelayed(msg, 350);
    }

    @Override
    public void onScrolled(int start, int end, int count) {
        if (fragment.adapter != null) {
            fragment.adapter.setLoadWindow(false, start, end);
        }

        fragment.handler.removeMessages(3);
        Message msg = fragment.handler.obtainMessage();
        msg.what = 3;
        msg.arg1 = start;
        msg.arg2 = end;
        fragment.handler.sendMessageDelayed(msg, 350);
        // Both values are multiplied by columnCount before the 40-position check: with 5 columns a
        // gap of 10 becomes 50, so no page is requested.
        if (fragment.loadMoreListener != null && fragment.loadMoreListener.isNearEnd(start * fragment.columnCount, count * fragment.columnCount)) {
            fragment.loadMoreListener.onLoadRequested();
        }
        if (fragment.positionListener != null) {
            fragment.positionListener.onValue(0);
            // Unlike GridScrollListener, the range is passed on without converting to rows.
            fragment.positionListener.onRange(start, count);
        }
    }
}
