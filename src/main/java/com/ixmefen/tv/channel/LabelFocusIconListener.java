/*
 * Shows the highlight image it was given while the label has focus, and sets it to GONE when focus
 * leaves, so the hidden highlight takes no layout space.
 */
package com.ixmefen.tv.channel;

import android.view.View;
import android.widget.ImageView;

class LabelFocusIconListener implements View.OnFocusChangeListener
{
    final AppDownloadFragment owner;
    private final ImageView icon;

    LabelFocusIconListener(AppDownloadFragment appDownloadFragment, ImageView icon)
    {
        this.owner = appDownloadFragment;
        this.icon = icon;
    }

    public void onFocusChange(View view, boolean z)
    {
        if (z)
        {
            this.icon.setVisibility(View.VISIBLE);
        }
        else
        {
            this.icon.setVisibility(View.GONE);
        }
    }
}
