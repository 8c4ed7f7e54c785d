/*
 * Handles a click on a grid cell. An entry opens its details screen by id, and a filter tile
 * starts a full reload filtered by that tile, with an analytics event for each.
 */
package com.ixmefen.tv.channel;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.ixmefen.tv.FilmDetailsAct;
import com.ixmefen.tv.IxmeFenHomeAct;
import com.ixmefen.tv.model.VideoBase;
import com.ixmefen.tv.util.AnalyticsTracker;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final GridViewFragment fragment;
    ItemClickListener(GridViewFragment f) {
        fragment = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Log.i("fortest onItemClick", "position = " + position + "id = " + id);

        // Clicks that come before the first page has built the adapter are ignored.
        if (fragment.adapter == null) {
            return;
        }
        VideoBase entry = (VideoBase) fragment.adapter.getItems().get(position);
        String entryId = entry.getId();
        // A null id marks a filter tile from insertFilterItems. Any other id is an entry id
        // opened in the details screen.
        if (entryId == null) {

            // Dropped while loading; otherwise the selection and flags below would change even
            // though loadPage would return without sending.
            if (fragment.loading) {
                return;
            }
            // Tiles are compared by name because insertFilterItems creates new tile objects on
            // each load, so clicking the tile already selected does nothing.
            if (fragment.selectedItem == null || entry == null || !fragment.selectedItem.getName().equals(entry.getName())) {
                fragment.selectedItem = entry;
                fragment.fromHomeFilter = true;

                // Full reload of page 1 with the tile's kind. pendingFocus moves the selection
                // once the result arrives, and pendingRefresh leads to onLoadComplete.
                fragment.loadPage(1, false);

                // Both flags are set after loadPage returns; the result is applied later through
                // the handler.
                fragment.setPendingFocus(true);
                fragment.pendingRefresh = true;

                // The title is updated only when the host is the home activity.
                if (fragment.getActivity() != null && fragment.getActivity() instanceof IxmeFenHomeAct) {
                    ((IxmeFenHomeAct) fragment.getActivity()).updateTitle(fragment);
                }
                AnalyticsTracker.getInstance().track(5, fragment.getClass().getName(), "首页剧集筛选大按钮被点击：" + fragment.selectedItem.getName(), (view == null ? false : view.isInTouchMode()));
            }
        } else {

            // The activity is started from the application context, which on Android needs
            // FLAG_ACTIVITY_NEW_TASK.
            Intent i = new Intent(fragment.appContext(), FilmDetailsAct.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("entry_id", entryId);
            fragment.appContext().startActivity(i);

            AnalyticsTracker.getInstance().track(1, fragment.getClass().getName(),
                    "列表页数据被点击 ID：" + entryId, (view == null ? false : view.isInTouchMode()));
        }
    }
}
