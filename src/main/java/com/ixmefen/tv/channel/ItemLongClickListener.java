/*
 * On a long press over an entry, opens a two-button dialog: the first button is handled by
 * ListPlayClickListener and the second by FavoriteClickListener2. Filter tiles and presses made
 * while detached return false, so the press is not consumed.
 */
package com.ixmefen.tv.channel;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.ixmefen.tv.database.CollectionDb;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.view.TwoButtonDialog;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final GridViewFragment fragment;
    ItemLongClickListener(GridViewFragment f) {
        fragment = f;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
            long id) {

        final Activity activity = fragment.getActivity();
        if (activity == null) {
            return false;
        }
        final VideoBase entry = (VideoBase) fragment.adapter
                .getItems().get(position);
        if (entry == null || entry.getId() == null) {
            return false;
        }

        // Membership is read once here; the second button's label and the flag passed to its
        // listener both come from this value.
        CollectionDb db = new CollectionDb();
        boolean isInCollection = db.containsId(entry.getId());
        TwoButtonDialog dv = new TwoButtonDialog(activity);
        dv.setFirstButton("直接播放", 0, new ListPlayClickListener(this,entry,activity));

        dv.setSecondButton(isInCollection ? "取消收藏" : "收藏", 0, new FavoriteClickListener2(this,isInCollection,entry,activity));
        dv.show();

        AnalyticsTracker.getInstance().track(1, fragment.getClass().getName(), "列表页数据被长按 ID："+ entry.getId(), (view == null ? false : view.isInTouchMode()));
        return true;
    }
}
