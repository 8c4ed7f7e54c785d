/*
 * Opens the details screen for a tapped item in one history section, reading its id from that
 * section grid's MovieGridAdapter and logging the click.
 */
package com.ixmefen.tv.channel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixmefen.tv.FilmDetailsAct;
import com.ixmefen.tv.adapter.MovieGridAdapter;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.util.AnalyticsTracker;

class HistoryClickListener implements AdapterView.OnItemClickListener {
	final HistorySectionHolder owner;
	HistoryClickListener(HistorySectionHolder owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.gridView.getAdapter() != null) {
			// position indexes the adapter's item list, the VideoBase list HistoryFragment built
			// for this section.
			String id1 = ((VideoBase) ((MovieGridAdapter) owner.gridView.getAdapter())
					.getItems().get(position)).getId();
			Intent intent = new Intent(owner.owner.getSafeContext(),FilmDetailsAct.class);
			// The context is application-level, so the new-task flag is needed to start the
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("entry_id", id1);
			owner.owner.getSafeContext().startActivity(intent);
			AnalyticsTracker.getInstance().track(1, owner
					.owner
					.getClass().getName(),
					"历史页数据被点击 ID：" + id1,
					view == null ? false : view.isInTouchMode());
		}
	}
}
