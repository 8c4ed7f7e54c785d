/*
 * Opens the details screen for a tapped favorite, passes the item's id to
 * EntryUpdateChecker.updateEntry and logs the click.
 */
package com.ixmefen.tv.channel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixmefen.tv.FilmDetailsAct;
import com.ixmefen.tv.config.EntryUpdateChecker;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.util.AnalyticsTracker;

class FavoriteClickListener3 implements AdapterView.OnItemClickListener {
	final FavoriteFragment owner;
	FavoriteClickListener3(FavoriteFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null adapter means refresh has not run yet, so there are no items to map the position
		// to.
		if (owner.adapter != null) {
			// The item id is the entry id for the details screen.
			String videoId = ((VideoBase) owner.adapter.getItems().get(position)).getId();
			Intent intent = new Intent(owner.getSafeContext(),FilmDetailsAct.class);
			// getSafeContext returns an application context, and starting an activity from a
			// non-Activity context needs this flag.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("entry_id", videoId);
			owner.getSafeContext().startActivity(intent);
			EntryUpdateChecker.getInstance().updateEntry(videoId);
			AnalyticsTracker.getInstance().track(1, owner
					.getClass().getName(),
					"收藏项被点击 ID：" + videoId,
					view == null ? false : view.isInTouchMode());
		}
	}
}
