/*
 * Handles a choice in the quality popup. onAction closes the popup, and onViewAction switches to
 * the chosen source when it differs from the one selected at construction. The chosen label and
 * its index are stored on the activity's sourceName view. Playback is then restarted from the
 * source, resumed, and the controls are scheduled to hide.
 */
package com.ixmefen.tv;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.model.Episode;
import com.ixmefen.tv.model.SourceInfo;
import com.ixmefen.tv.popup.ViewActionListener;

import java.util.List;

class EpisodeSelectListener implements ViewActionListener {
    EpisodeSelectListener(
        PopupListClickListener g,
        int idx,
        String[] lb,
        List ds,
        PopupWindow pw) {
        host = g;
        selectedIndex = idx;
        labels = lb;
        items = ds;
        popup = pw;
    }

    @Override
    public void onAction() {
        if (popup != null) {
            popup.dismiss();
        }
    }

    @Override
    public void onViewAction(View view, int index) {
        // Picking the already selected entry does nothing.
        if (selectedIndex != index) {
            ((IxmeFenPlayAct)host.host).sourceName.setText(labels[index]);
            ((IxmeFenPlayAct)
                host.host).sourceName.setTag(Integer
                    .valueOf(index));
            SourceInfo source = (SourceInfo) items.get(index);
            // A non-empty getLogoUrl value goes straight to playOtherQuality; otherwise
            // loadQuality pairs the source with the current episode.
            if (!TextUtils.isEmpty(source.getLogoUrl())) {
                host.host.playOtherQuality(source.getLogoUrl());
            } else {
                host.host.loadQuality(
                    (Episode) host.host.episodes.get(
                        host.host.currentIndex),
                    source);
            }
            host.host.resumePlayback(true);
            host.host.scheduleHideControls();
        }
    }

    final PopupListClickListener host;

    private final int selectedIndex;
    private final String[] labels;
    private final List items;
    private final PopupWindow popup;

}
