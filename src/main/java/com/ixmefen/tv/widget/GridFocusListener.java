/*
 * When the episode grid gains focus, highlights the current page label and scrolls the page row to
 * that page; losing focus changes nothing here.
 */
package com.ixmefen.tv.widget;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

final class GridFocusListener implements View.OnFocusChangeListener
{
    public TextView focusedView = null;

    final EpisodeSelectDialog owner;

    GridFocusListener(EpisodeSelectDialog owner)
    {
        this.owner = owner;
        this.focusedView = null;
    }

    public void onFocusChange(View view, boolean focused)
    {
        Log.i("XuanJiDlg::onFocusChangeListenerOfPages", " onFocusChange begin");
        if(focused)
        {
            owner.updateSelectedTextColor(true);
            owner.scrollToSelectedPage();
        }
    }

}
