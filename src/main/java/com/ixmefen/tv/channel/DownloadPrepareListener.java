/*
 * Download callback that AppDownloadFragment uses when external storage is not ready. It clears
 * the downloading flag and passes the file to prepareAndInstall, which sets permissions before
 * installing.
 */
package com.ixmefen.tv.channel;

import com.ixmefen.tv.download.DownloadListener;

import java.io.File;

class DownloadPrepareListener implements DownloadListener
{
    final AppDownloadFragment owner;

    DownloadPrepareListener(AppDownloadFragment appDownloadFragment)
    {
        this.owner = appDownloadFragment;
    }

    public void onProgress(int i, int i2)
    {
    }

    public void onComplete(File file)
    {
        this.owner.downloading = false;
        this.owner.prepareAndInstall(file);
    }
}
