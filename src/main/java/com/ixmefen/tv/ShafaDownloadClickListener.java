package com.ixmefen.tv;

import android.content.DialogInterface;

import com.ixmefen.tv.download.FileDownloader;

/**
 * 快速安装 in the recommended-app dialog: downloads 沙发管家 and installs it. The first commit
 * names no URL for it; this one is served by the stand-in content server.
 */
class ShafaDownloadClickListener implements DialogInterface.OnClickListener {
    final IxmeFenHomeAct home;

    ShafaDownloadClickListener(IxmeFenHomeAct home) {
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new FileDownloader().download("http://download.example/download/shafa.apk", "shafa.apk",
                new ApkInstallCallback(home), false);
    }
}
