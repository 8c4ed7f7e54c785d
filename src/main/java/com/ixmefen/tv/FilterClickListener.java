package com.ixmefen.tv;

import android.app.AlertDialog;
import android.view.View;

import com.ixmefen.tv.channel.GridViewFragment;
import com.ixmefen.tv.view.FilterPanel;

/**
 * The bar's 筛选 button: a dialog holding a FilterPanel with the shown grid's five filters.
 * skipNextClick means "click allowed": DialogKeyListener clears it when ENTER closes the dialog,
 * and EnableFlagRunnable sets it again 500 ms later.
 */
class FilterClickListener implements View.OnClickListener {
    final IxmeFenHomeAct home;

    GridViewFragment selectedFilter;

    boolean skipNextClick = true;

    FilterClickListener(IxmeFenHomeAct home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        if (!skipNextClick) {
            return;
        }
        selectedFilter = home.getCurrentCategoryData(home.currentPosition);
        if (selectedFilter == null) {
            return;
        }

        FilterPanel p = new FilterPanel(home);
        p.setTitle(((LeftItem) home.categories.get(home.currentPosition)).title);
        p.setCountryFilter(selectedFilter.firstFilter);
        p.setKindFilter(selectedFilter.secondFilter);
        p.setYearFilter(selectedFilter.fourthFilter);
        p.setUpdateFilter(selectedFilter.thirdFilter);
        p.setSortFilter(selectedFilter.sortFilter);

        AlertDialog d = new AlertDialog.Builder(home).create();
        d.show();
        d.setContentView(p.getView());
        p.setListener(new RefreshDialogCallback(this, p, d));
        d.setOnKeyListener(new DialogKeyListener(this, p));
    }
}
