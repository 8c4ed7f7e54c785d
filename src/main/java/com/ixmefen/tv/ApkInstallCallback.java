package com.ixmefen.tv;

import android.content.Intent;
import android.net.Uri;

import com.ixmefen.tv.download.DownloadListener;

import java.io.File;

/**
 * Download of a new APK (self-update or the recommended app): the progress goes to the update
 * prompt, the finished file is handed to the package installer.
 */
class ApkInstallCallback implements DownloadListener {
    final IxmeFenHomeAct home;

    ApkInstallCallback(IxmeFenHomeAct home) {
        this.home = home;
    }

    @Override
    public void onProgress(int length, int total) {
        if (total > 0 && home.updateView != null) {
            home.updateView.setProgressAsync((int) (length * 100L / total));
        }
    }

    @Override
    public void onComplete(File file) {
        if (home.promptDialog != null) {
            home.promptDialog.dismiss();
        }
        try {
            Runtime.getRuntime().exec("chmod 644 " + file.getAbsolutePath()).waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.getApplicationContext().startActivity(intent);
    }
}
