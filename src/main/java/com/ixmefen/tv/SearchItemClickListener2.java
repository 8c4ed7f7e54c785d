/*
 * Opens the details screen for a clicked search result and records the click with the analytics
 * tracker.
 */
package com.ixmefen.tv;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.util.AnalyticsTracker;

class SearchItemClickListener2 implements AdapterView.OnItemClickListener {

    final SearchAct activity;

    SearchItemClickListener2(SearchAct act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.resultAdapter != null) {
            // The clicked position indexes the adapter's item list directly, so the item at each
            // position must be a VideoBase.
            VideoBase item = (VideoBase) activity.resultAdapter.getItems().get(position);
            String entry_id;

            // The id is what FilmDetailsAct receives as the entry_id extra.
            entry_id = item.getId();

            Intent intent = new Intent(activity, FilmDetailsAct.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("entry_id", entry_id);
            activity.startActivity(intent);
        }
        // This runs whether or not an adapter exists, so a click is tracked even when no details
        // screen opens; the last argument reports whether the view is in touch mode.
        AnalyticsTracker.getInstance().track(1, activity.getClass().getName(), "点击搜索结果", view.isInTouchMode());

    }
}
