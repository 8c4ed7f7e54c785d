package com.ixmefen.tv;

import android.app.AlertDialog;
import android.view.View;

import com.ixmefen.tv.model.PlayRecord;
import com.ixmefen.tv.update.UpdateListener;
import com.ixmefen.tv.util.CommonUtils;
import com.ixmefen.tv.view.UpdateView;

/**
 * Result of the version check (VersionCheckTask keeps version_name in videoId, update_url in
 * videoName and the log in platform). 0 = a newer version: an UpdateView prompt whose confirm
 * button downloads it. Otherwise the settings row shows that this version is current.
 */
class UpdateCheckCallback implements UpdateListener, View.OnClickListener {
    final IxmeFenHomeAct home;

    private PlayRecord record;

    UpdateCheckCallback(IxmeFenHomeAct home) {
        this.home = home;
    }

    @Override
    public void onUpdateResult(int update, PlayRecord record) {
        if (home.settingsFragment != null) {
            home.settingsFragment.stopUpdateIconAnimation();
        }
        if (update == 0 && record != null) {
            this.record = record;
            if (home.settingsFragment != null) {
                home.settingsFragment.setVersionText("发现新版本 v" + record.getVideoId());
            }
            home.updateView = new UpdateView(home);
            home.updateView.setContent("新版本 v" + record.getVideoId() + "\n" + record.getPlatform());
            home.updateView.setConfirmButton("立即更新", this);
            home.updateView.setCancelButton("以后再说", this);
            home.updateView.showButtons();
            home.promptDialog = new AlertDialog.Builder(home).create();
            home.promptDialog.show();
            home.promptDialog.setContentView(home.updateView);
            home.updateView.focusConfirmButton();
        } else if (home.settingsFragment != null) {
            home.settingsFragment.setVersionText("已是最新版本 v" + CommonUtils.getVersionName(home));
        }
    }

    /**
     * The confirm button shows the progress and starts the download; the cancel button closes
     * the prompt.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == 1004) {
            home.updateView.showProgress();
            home.downloadUpdate(record.getVideoName());
        } else {
            home.promptDialog.dismiss();
        }
    }
}
