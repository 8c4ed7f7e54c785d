/*
 * Handles a pick in the platform popup. onAction closes the popup. onViewAction switches to the
 * chosen platform unless it was the one selected when the popup opened. The three arrays are
 * parallel and indexed by popup row. Switching shows the new logo, loads the chosen group's play
 * URL, resumes playback, schedules the controls to hide and logs the label.
 */
package com.ixmefen.tv;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.model.EpisodeGroup;
import com.ixmefen.tv.popup.ViewActionListener;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.ImageUrls;

class PlatformSelectListener2 implements
    ViewActionListener {

    PlatformSelectListener2(
        PlatformSwitchClickListener listener,
        int currentIndex, String[] platforms,
        String[] platformTitles, String[] labels,
        PopupWindow window) {
        host = listener;
        selectedIndex = currentIndex;
        urls = platforms;
        names = platformTitles;
        this.labels = labels;
        popup = window;
    }

    @Override
    public void onAction() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public void onViewAction(View view, int index) {
        if (selectedIndex != index) {
            // The logo URL is built from the entry at the chosen index.
            String imageUrl = ImageUrls.getLogoUrl(
                urls[index]);
            Bitmap bitmap = BaseApplication
                .getInstance().getCore().load(
                    imageUrl,
                    new PlatformCoverImageCallback(
                        this));
            // A bitmap returned directly by load is shown at once; PlatformCoverImageCallback
            // handles the loader's callback.
            if (bitmap != null) {
                ((IxmeFenPlayAct)
                    host.activity).platformLogo
                    .setImageBitmap(bitmap);
            }
            // The group is found by the name at the same index, so the arrays must stay aligned
            // with the popup's rows.
            EpisodeGroup group = host.activity.playlistManager
                .findPlaylist(names[index]);
            host.activity.loadGroupPlayUrl(group);
            host.activity.resumePlayback(true);
            host.activity.scheduleHideControls();
            // Status 5 shows a please-wait message for 2000 ms while the switch takes place.
            host.activity.showStatus(5, "正在尝试切换平台，请稍等",
                2000);
            AnalyticsTracker.getInstance()
                .track(1,
                    host.activity.getClass()
                        .getName(),
                    "播放页 切换平台选项被选择 "
                        + labels[index],
                    view.isInTouchMode());
        }
    }

    final PlatformSwitchClickListener host;
    private final int selectedIndex;
    private final String[] urls;
    private final String[] names;
    private final String[] labels;
    private final PopupWindow popup;

}
