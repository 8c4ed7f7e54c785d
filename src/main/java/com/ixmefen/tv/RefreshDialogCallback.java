/*
 * Confirm action of the filter dialog, doing the same work as the Enter-key path in
 * DialogKeyListener. It applies each choice from the panel to the selected fragment, reloads page
 * 1 if anything changed, refreshes the title and dismisses the dialog. Unlike the key path, it
 * leaves skipNextClick unchanged.
 */
package com.ixmefen.tv;

import android.app.AlertDialog;

import com.ixmefen.tv.view.ActionCallback;
import com.ixmefen.tv.view.FilterPanel;

class RefreshDialogCallback implements ActionCallback {
    final FilterClickListener host;

    private final FilterPanel panel;

    private final AlertDialog dialog;

    RefreshDialogCallback(FilterClickListener host, FilterPanel panel, AlertDialog dialog) {
        this.host = host;
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        boolean reloadRequired = false;
        boolean tabHomeClicked = false;

        // The non-short-circuit |= evaluates every change call, so all five filters are applied
        // even after one of them reports a change.
        reloadRequired |= panel.changeCountry(host.selectedFilter.firstFilter);
        tabHomeClicked |= panel.changeKind(host.selectedFilter.secondFilter);
        reloadRequired |= tabHomeClicked;
        reloadRequired |= panel.changeYear(host.selectedFilter.fourthFilter);
        reloadRequired |= panel.changeUpdate(host.selectedFilter.thirdFilter);
        reloadRequired |= panel.changeSort(host.selectedFilter.sortFilter);

        // A kind change clears the home-filter origin and the selected item before any reload.
        if (tabHomeClicked) {
            host.selectedFilter.fromHomeFilter = false;
            host.selectedFilter.selectedItem = null;
        }
        if (reloadRequired) {
            host.selectedFilter.loadPage(1, false);
            host.selectedFilter.setPendingFocus(true);
        }

        host.home.titleView.setText(host.home.buildTitle(host.home.currentPosition, host.selectedFilter, tabHomeClicked));
        dialog.dismiss();
    }
}
