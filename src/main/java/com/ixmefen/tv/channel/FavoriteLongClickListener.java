/*
 * On long press of a favorite, opens a two-button dialog whose play and cancel-favorite buttons
 * are FavoritePlayClickListener and FavoriteCancelClickListener, both given this listener as
 * owner, and logs the press.
 */
package com.ixmefen.tv.channel;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.view.TwoButtonDialog;

class FavoriteLongClickListener implements AdapterView.OnItemLongClickListener {

	final FavoriteFragment owner;

	FavoriteLongClickListener(FavoriteFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {
		Activity activity = owner.getActivity();
		// The dialog is built on the Activity; when the fragment is detached nothing is shown and
		// false leaves the long press unhandled.
		if (activity != null) {
			final VideoBase item = (VideoBase) owner.adapter.getItems().get(position);
			new TwoButtonDialog(activity)
					.setFirstButton("直接播放", 0, new FavoritePlayClickListener(this, item, activity))
					.setSecondButton("取消收藏", 0, new FavoriteCancelClickListener(this, item, activity)).show();
			AnalyticsTracker.getInstance().track(
					1,
					owner.getClass().getName(),
					"收藏项被长按 ID："
							+ item.getId(),
					view == null ? false : view.isInTouchMode());
			return true;
		}
		return false;
	}

}
