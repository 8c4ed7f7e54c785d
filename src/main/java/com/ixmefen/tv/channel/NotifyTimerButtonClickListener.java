/*
 * Opens the notify-timer choice popup from the settings screen. A TextMenuLayout is filled with
 * notifyNames and the current notifyIndex, wrapped in a NotifyTimerPopupWindow and wired to
 * NotifyTimerOptionListener, which saves the pick. While the popup is open the other five rows are
 * dimmed to half alpha; the popup's dismiss restores them to full.
 */
package com.ixmefen.tv.channel;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.view.TextMenuLayout;

class NotifyTimerButtonClickListener implements View.OnClickListener
{
    final SettingFragment fragment;

    private final DesignDimensions dimensions;

    NotifyTimerButtonClickListener(SettingFragment settingFragment, DesignDimensions designDimensions)
    {
        this.fragment = settingFragment;
        this.dimensions = designDimensions;
    }

    public void onClick(View view)
    {
        TextMenuLayout textMenuLayout = new TextMenuLayout(this.fragment.getAppContext());
        textMenuLayout.setItems(this.fragment.notifyNames, this.fragment.notifyIndex);
        // The popup width comes from sidebarHeight, and its height is headerHeight per option plus
        // 10. For example, 3 options with a headerHeight of 60 give 3*60+10 = 190 px.
        PopupWindow notifyTimerPopupWindow = new NotifyTimerPopupWindow(this, textMenuLayout, (int) this.dimensions.sidebarHeight, (int) ((this.dimensions.headerHeight * ((float) this.fragment.notifyNames.length)) + 10.0f));
        textMenuLayout.setOnPopupLinearActionListener(new NotifyTimerOptionListener(this, notifyTimerPopupWindow));
        notifyTimerPopupWindow.setAnimationStyle(2131361794);
        // The popup is focusable, allows outside touches and has a transparent background, so it
        // takes key input and a touch outside can close it. Closing it also runs the alpha restore
        // in NotifyTimerPopupWindow.dismiss.
        notifyTimerPopupWindow.setFocusable(true);
        notifyTimerPopupWindow.setOutsideTouchable(true);
        notifyTimerPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Anchored under notifyLayout and shifted right by sidebarWidth.
        notifyTimerPopupWindow.showAsDropDown(this.fragment.notifyLayout, (int) this.dimensions.sidebarWidth, 0);
        this.fragment.qualityLayout.setAlpha(0.5f);
        this.fragment.platformLayout.setAlpha(0.5f);
        this.fragment.historyLayout.setAlpha(0.5f);
        this.fragment.versionLayout.setAlpha(0.5f);
        this.fragment.updateLayout.setAlpha(0.5f);
        AnalyticsTracker.getInstance().track(1, this.fragment.getClass().getName(), "设置页 显示整点时间 选项被点击", view.isInTouchMode());
    }
}
