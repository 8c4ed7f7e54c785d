package com.ixmefen.tv.channel;

import android.view.View;
import android.widget.PopupWindow;

class PlatformPopupWindow extends PopupWindow {
    final PlatformPopupClickListener owner;

    PlatformPopupWindow(PlatformPopupClickListener owner, View contentView, int width, int height) {
        super(contentView, width, height);
        this.owner = owner;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restore alpha for all dimmed items
        this.owner.fragment.notifyLayout.setAlpha(1.0f);
        this.owner.fragment.qualityLayout.setAlpha(1.0f);
        this.owner.fragment.historyLayout.setAlpha(1.0f);
        this.owner.fragment.versionLayout.setAlpha(1.0f);
        this.owner.fragment.updateLayout.setAlpha(1.0f);
    }
}
