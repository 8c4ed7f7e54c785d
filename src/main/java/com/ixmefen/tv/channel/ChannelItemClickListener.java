/*
 * Opens a screen for the clicked card of a recommendation row. The item is read from the holder's
 * MovieGridAdapter by position, not from the parent passed in. Every launch starts from the
 * fragment's context with FLAG_ACTIVITY_NEW_TASK.
 */
package com.ixmefen.tv.channel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixmefen.tv.FilmDetailsAct;
import com.ixmefen.tv.VeryCDCWGalaAct;
import com.ixmefen.tv.IxmeFenTop10Act;
import com.ixmefen.tv.adapter.MovieGridAdapter;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.util.AnalyticsTracker;

/**
 * The item's id is its entry id. Two reserved ids open their own screens with the
 * category as a URL. All other items open the details screen, and only those clicks are tracked.
 */
class ChannelItemClickListener implements AdapterView.OnItemClickListener {

	final ChannelHolder holder;

	ChannelItemClickListener(ChannelHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onItemClick(AdapterView parent,
			View view, int position, long id) {
		if (this.holder.gridView.getAdapter() != null) {
			MovieGridAdapter adapter = (MovieGridAdapter) this.holder.gridView.getAdapter();
			// The id is read once and compared with equals on the literal, so a null id falls
			// through to the details screen.
			String entryId = ((VideoBase) adapter.getItems().get(position)).getId();
			if ("topic_cw_gala".equals(entryId)) {
				Intent intent = new Intent(this.holder.presenter.getContext(), VeryCDCWGalaAct.class);
				// NEW_TASK lets startActivity work even when the context is not an activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("cw_gala_url", ((VideoBase) adapter.getItems().get(position)).getCategory());
				this.holder.presenter.getContext().startActivity(intent);
			} else if ("topic_top_10".equals(entryId)) {
				Intent intent = new Intent(this.holder.presenter.getContext(), IxmeFenTop10Act.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("top_10_url", ((VideoBase) adapter.getItems().get(position)).getCategory());
				this.holder.presenter.getContext().startActivity(intent);
			} else {
				Intent intent = new Intent(this.holder.presenter.getContext(), FilmDetailsAct.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("entry_id", entryId);
				this.holder.presenter.getContext().startActivity(intent);
				// Touch mode is reported as false when no view is passed. The first argument is 1
				// in every track call in these listeners.
				AnalyticsTracker.getInstance().track(1, this.holder.presenter.getClass().getName(), "\u63a8\u8350\u9875\u6570\u636e\u88ab\u70b9\u51fb ID\uff1a" + entryId, view == null ? false : view.isInTouchMode());
			}
		}
	}
}
