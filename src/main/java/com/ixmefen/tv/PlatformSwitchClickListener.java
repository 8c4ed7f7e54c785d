/*
 * Opens the platform popup above the platform switch and starts a speed test of the platforms.
 * Only groups with an episode at the activity's currentIndex become rows, and the row of the
 * current group is preselected. The popup, a SpeedTestAdapter, a SpeedController and a
 * PlatformSelectListener2 are wired together here. PlatformDataCallback2 starts the test when the
 * request answers. While the popup is open the switch stays disabled and message 22 is removed;
 * PlatformPopupWindow2 undoes both on dismiss.
 */
package com.ixmefen.tv;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.model.EpisodeGroup;
import com.ixmefen.tv.task.PlatformSpeedTestTask;
import com.ixmefen.tv.test_speen.SpeedController;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.view.SpeedTestAdapter;

import java.util.ArrayList;
import java.util.List;

class PlatformSwitchClickListener implements
    android.view.View.OnClickListener {
    PlatformSwitchClickListener(
        IxmeFenPlayAct play, DesignDimensions l) {
        activity = play;
        layout = l;
    }

    public void onClick(View view) {
        if ((activity.playlistManager != null)
            && (activity.playlistManager
                .getPlaylists() != null)) {
            List groups = activity.playlistManager
                .getPlaylists();
            List arrayList = new ArrayList();
            List arrayList2 = new ArrayList();
            List arrayList3 = new ArrayList();
            int currentIndex = 0;
            EpisodeGroup currentGroup = activity.playlistManager
                .getCurrent();
            EpisodeGroup group;
            // With no current group no rows are collected, so the empty check below returns.
            if (currentGroup != null) {
                for (int index = 0; index < groups.size();
                        index++) {
                    group = (EpisodeGroup) groups.get(index);
                    // A group qualifies only with more episodes than currentIndex, so every row
                    // can play the same episode number. With currentIndex 4, a group of 5 episodes
                    // is listed and a group of 4 is not.
                    if ((group.getEpisodes() != null)
                        && (group.getEpisodes()
                            .size() > activity.currentIndex)) {
                        arrayList.add(group.getSubtitle());
                        arrayList2.add(group.getTitle());
                        arrayList3
                            .add(group.getTitle());
                        if (group.getTitle()
                            .equals(currentGroup
                                .getTitle())) {
                            // currentIndex here is the row in the filtered list, not the group
                            // index. Group 3 after one skipped group becomes row 2, and if titles
                            // repeat the last match wins.
                            currentIndex = arrayList
                                .size() - 1;
                        }
                    }
                }
            }
            // Returning here skips the popup, the speed test and the analytics event.
            if (arrayList.size() == 0) {
                return;
            }
            String[] labels = (String[]) arrayList
                .toArray(new String[arrayList.size()]);
            String[] titles = (String[]) arrayList2
                .toArray(new String[arrayList2.size()]);
            String[] names = (String[]) arrayList3
                .toArray(new String[arrayList3.size()]);
            SpeedTestAdapter listAdapter = new SpeedTestAdapter(
                activity);
            listAdapter.setItemsWithImages(labels, names,
                currentIndex);
            // The popup's width is badgeHeight and its height is statusHeight per row plus 8; for
            // example, 3 rows at 60 give 188.
            int itemHeight = (int) layout.badgeHeight;
            int testListHeight = (int) (layout.statusHeight
                * labels.length + 8f);
            SpeedController testController = new SpeedController(
                activity);
            PopupWindow window = new PlatformPopupWindow2(
                this, listAdapter, itemHeight,
                testListHeight, testController);
            listAdapter
                .setOnPopupLinearActionListener(new PlatformSelectListener2(
                    this, currentIndex, names, titles,
                    labels, window));
            window.setAnimationStyle(R.style.PopAnimation);
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            window.setBackgroundDrawable(
                new ColorDrawable(0));
            // The x offset centres the popup on the switch; for example, a 200 wide switch and a
            // 160 wide popup give x 20. The negative y offset, the popup height plus the switch
            // height, moves it from below the switch to above it.
            window.showAsDropDown(
                ((IxmeFenPlayAct) activity).platformSwitch,
                (((IxmeFenPlayAct) activity).platformSwitch
                    .getWidth() - itemHeight) / 2,
                -(testListHeight
                    + ((IxmeFenPlayAct) activity).platformSwitch
                        .getHeight()));
            ((IxmeFenPlayAct) activity).platformSwitch
                .setEnabled(false);
            activity.handler.removeMessages(22);
            // The speed test covers every group with a title, not just the listed rows. The titles
            // are sent as one platforms parameter, so titles A, B and C give A,B,C.
            if (groups != null && groups.size() > 0) {
                PlatformSpeedTestTask speedTestTask = new PlatformSpeedTestTask();
                String plats = "";
                int platCount = groups.size();
                for (int i = 0; i < platCount; i++) {
                    EpisodeGroup epiGroup = (EpisodeGroup) groups
                        .get(i);
                    if (epiGroup == null
                        || epiGroup.getTitle() == null) {
                        continue;
                    }
                    // The comma goes before each kept title after the first, so skipped entries
                    // leave no empty fields.
                    if (plats.length() > 0) {
                        plats += ",";
                    }
                    plats += epiGroup.getTitle();
                }
                speedTestTask.addParam("platforms",
                    plats);
                // Send request
                HttpTaskFactory.getInstance()
                    .sendPlainRequest(
                        new PlatformDataCallback2(
                            this, testController,
                            listAdapter),
                        speedTestTask);
            }
        }
        AnalyticsTracker.getInstance().track(
            1,
            activity.getClass().getName(),
            "播放页 切换平台按钮被点击",
            view.isInTouchMode());
    }

    final IxmeFenPlayAct activity;
    private final DesignDimensions layout;

}
