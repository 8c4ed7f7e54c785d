/*
 * Handles a long press on a recommendation card by opening a two-button dialog: play at once, or
 * add or remove the item as a favourite. The favourite state is read from CollectionDb when the
 * dialog opens. Both button listeners receive this instance, the item and the activity.
 */
package com.ixmefen.tv.channel;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.ixmefen.tv.adapter.MovieGridAdapter;
import com.ixmefen.tv.database.CollectionDb;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.view.TwoButtonDialog;

class ChannelItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final ChannelHolder holder;

	ChannelItemLongClickListener(ChannelHolder holder) {
		this.holder = holder;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent,
			View view, int position, long id) {
		// Returns true whenever the fragment has an activity, even when there is no adapter, so
		// the press is consumed. With no activity it returns false and nothing is shown.
		boolean handled = false;
		Activity activity = this.holder.presenter.getActivity();
		if (activity != null) {
			if (this.holder.gridView.getAdapter() != null) {
				VideoBase item = (VideoBase) ((MovieGridAdapter) this.holder.gridView.getAdapter()).getItems().get(position);
				boolean isFavorite = new CollectionDb().containsId(item.getId());
				new TwoButtonDialog(activity).setFirstButton("\u76f4\u63a5\u64ad\u653e", 0, new PlayClickListener(this, item, activity)).setSecondButton(isFavorite ? "\u53d6\u6d88\u6536\u85cf" : "\u6536\u85cf", 0, new FavoriteClickListener(this, isFavorite, item, activity)).show();
				AnalyticsTracker.getInstance().track(1, this.holder.presenter.getClass().getName(), "\u63a8\u8350\u4f4d\u88ab\u957f\u6309 ID\uff1a" + item.getId(), view == null ? false : view.isInTouchMode());
			}
			handled = true;
		}
		return handled;
	}
}
