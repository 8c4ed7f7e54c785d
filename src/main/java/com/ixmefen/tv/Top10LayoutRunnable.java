/*
 * Gives focus to the first item of the list container's first child, but only when that child
 * exists and is a Top10Linear.
 */
package com.ixmefen.tv;

import com.ixmefen.tv.view.Top10Linear;

class Top10LayoutRunnable implements Runnable {
    final IxmeFenTop10Act activity;

    Top10LayoutRunnable(IxmeFenTop10Act act) {
        activity = act;
    }

    @Override
    public void run() {
        if (activity.listContainer.getChildAt(0) != null && activity.listContainer.getChildAt(0) instanceof Top10Linear) {
            ((Top10Linear) activity.listContainer.getChildAt(0)).focusFirstItem();
        }
    }
}
