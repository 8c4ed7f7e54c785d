/*
 * When a page button gains focus, points the dialog's adapter at the page whose number is that
 * button's id; on every focus change, gaining or losing, it then recolours the current page label.
 */
package com.ixmefen.tv.widget;

import android.view.View;

import com.ixmefen.tv.view.FocusChangeCallback;

final class ChildFocusListener implements FocusChangeCallback
{
    final EpisodeSelectDialog owner;

    ChildFocusListener(EpisodeSelectDialog owner)
    {
        this.owner = owner;
    }

    public void onFocusChanged(View view, boolean focused)
    {
        if(owner.seriesAdapter != null && focused)
        {
            owner.seriesAdapter.setCurrentPage(view.getId());
        }
        owner.updateSelectedTextColor(focused);
    }
}
