/*
 * Download callback for the settings screen that ignores progress and, when the file arrives,
 * clears the fragment's downloading flag before handing the file to installApk.
 */
package com.ixmefen.tv.channel;

import com.ixmefen.tv.download.DownloadListener;

import java.io.File;

class ApkDownloadCompleteListener implements DownloadListener
{
    final SettingFragment fragment;

    ApkDownloadCompleteListener(SettingFragment settingFragment)
    {
        this.fragment = settingFragment;
    }

    public void onProgress(int i, int i2)
    {
    }

    public void onComplete(File file)
    {
        this.fragment.downloading = false;
        this.fragment.installApk(file);
    }
}
