/*
 * Click listener for the download label. Every click goes to startDownload, which shows a toast
 * instead of starting a second download while one runs.
 */
package com.ixmefen.tv.channel;

import android.view.View;

class LabelClickListener implements View.OnClickListener
{
    final AppDownloadFragment owner;

    LabelClickListener(AppDownloadFragment appDownloadFragment)
    {
        this.owner = appDownloadFragment;
    }

    public void onClick(View view)
    {
        this.owner.startDownload();
    }
}
