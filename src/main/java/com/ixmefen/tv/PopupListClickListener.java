/*
 * Opens the source selection list on a click. It builds a PopupLinearLayout from the given names
 * and places it in a DismissReenableWindow centered above sourceSwitch. Picks go to
 * EpisodeSelectListener, together with the list and the popup. While the popup is open, the button
 * is disabled and the pending auto-hide message 22 is cancelled.
 */
package com.ixmefen.tv;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.view.PopupLinearLayout;

import java.util.List;

/**
 * Opens the selection list above sourceSwitch, with the index from the button tag preselected.
 */
class PopupListClickListener implements View.OnClickListener {
    final IxmeFenPlayAct host;

    private final String[] items;

    private final DesignDimensions config;

    private final List list;

    PopupListClickListener(IxmeFenPlayAct host, String[] items, DesignDimensions config, List list) {
        this.host = host;
        this.items = items;
        this.config = config;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // sourceName's tag must hold an Integer index; it marks the entry that starts out
        // selected.
        int selectedIndex = ((Integer) ((IxmeFenPlayAct) host).sourceName.getTag()).intValue();
        PopupLinearLayout layout = new PopupLinearLayout(host);
        layout.setItems(items, selectedIndex);
        int width = (int) config.badgeHeight;
        // The width reuses config.badgeHeight. The height is one statusHeight row per item plus 8,
        // so 3 items with statusHeight 40 give 128.
        int height = (int) (items.length * config.statusHeight + 8);
        PopupWindow popup = new DismissReenableWindow(this, layout, width, height);
        layout.setOnPopupLinearActionListener(new EpisodeSelectListener(this, selectedIndex, items, list, popup));
        popup.setAnimationStyle(R.style.SlidingWindow);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        // The negative y offset lifts the popup by its own height plus the anchor's, placing it
        // above the button. The x offset centers it: an anchor 200 wide and a popup 120 wide give
        // 40.
        int yOffset = -(height + ((IxmeFenPlayAct) host).sourceSwitch.getHeight());
        popup.showAsDropDown(((IxmeFenPlayAct) host).sourceSwitch, (((IxmeFenPlayAct) host).sourceSwitch.getWidth() - width) / 2,
                yOffset);
        ((IxmeFenPlayAct) host).sourceSwitch.setEnabled(false);
        // Cancelling code 22 keeps the controls from hiding while the popup is open.
        host.handler.removeMessages(22);
    }
}
