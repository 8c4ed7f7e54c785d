/*
 * Handler that holds AppDownloadFragment only through a WeakReference, so queued messages do not
 * keep a discarded fragment alive. DOWNLOAD_PREPARE calls resetDownloadState, and messages that
 * arrive after the fragment has been collected are dropped.
 */
package com.ixmefen.tv.channel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class DownloadHandler extends Handler
{
    static final int DOWNLOAD_PREPARE = 1;

    private final WeakReference<AppDownloadFragment> wr;


    public DownloadHandler(AppDownloadFragment fragment)
    {
        wr = new WeakReference<AppDownloadFragment>(fragment);
    }

    public void handleMessage(Message msg)
    {
        AppDownloadFragment wfObj = wr.get();
        if (null != wfObj)
        {
            switch (msg.what)
            {
            case DOWNLOAD_PREPARE:
                wfObj.resetDownloadState();
                break;
            default:
                break;
            }
        }
    }
}
