/*
 * Click handler for the page buttons that does nothing, so page changes come only from focus.
 */
package com.ixmefen.tv.widget;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener
{
    final EpisodeSelectDialog owner;

    EmptyClickListener(EpisodeSelectDialog owner)
    {
        this.owner = owner;
    }

    public void onClick(View v)
    {
    }
}
