/*
 * Handles keys for the filter dialog. On a key-down of Enter or D-pad center, it copies each
 * choice from the panel into the selected grid fragment. If any choice changed, it reloads page 1
 * and asks for focus. It then refreshes the home title and dismisses the dialog. skipNextClick is
 * false from this point until EnableFlagRunnable sets it back to true 500 ms later. Every other
 * key, and every key-up, returns false.
 */
package com.ixmefen.tv;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;

import com.ixmefen.tv.view.FilterPanel;

class DialogKeyListener implements DialogInterface.OnKeyListener {
    final FilterClickListener host;

    private final FilterPanel panel;

    DialogKeyListener(FilterClickListener host, FilterPanel panel) {
        this.host = host;
        this.panel = panel;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        switch (event.getAction()) {
        case KeyEvent.ACTION_DOWN:
            switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                boolean reloadRequired = false;
                boolean tabHomeClicked = false;

                reloadRequired |= panel.changeCountry(host.selectedFilter.firstFilter);
                tabHomeClicked |= panel.changeKind(host.selectedFilter.secondFilter);
                // A kind change counts toward the reload. It is also tracked on its own, because
                // it clears the home-filter origin and the selected item below.
                reloadRequired |= tabHomeClicked;
                reloadRequired |= panel.changeYear(host.selectedFilter.fourthFilter);
                reloadRequired |= panel.changeUpdate(host.selectedFilter.thirdFilter);
                reloadRequired |= panel.changeSort(host.selectedFilter.sortFilter);

                if (tabHomeClicked) {
                    host.selectedFilter.fromHomeFilter = false;
                    host.selectedFilter.selectedItem = null;
                }
                if (reloadRequired) {
                    host.selectedFilter.loadPage(1, false);
                    host.selectedFilter.setPendingFocus(true);
                }

                host.home.titleView.setText(host.home.buildTitle(host.home.currentPosition, host.selectedFilter,
                        tabHomeClicked));
                host.skipNextClick = false;

                dialog.dismiss();
                // A no-argument Handler uses the calling thread's looper, so the flag is reset on
                // the same thread that delivers the key events.
                new Handler().postDelayed(new EnableFlagRunnable(this), 500);
                result = true;
                break;
            }
            break;
        }
        return result;
    }

}
