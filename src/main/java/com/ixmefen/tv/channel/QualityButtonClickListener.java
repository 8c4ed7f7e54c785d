/*
 * Opens the quality choice popup from the settings screen. A TextMenuLayout is filled with
 * qualityNames and the current qualityIndex, wrapped in a QualityPopupWindow and wired to
 * QualityOptionListener, which saves the pick. While the popup is open the other five rows are
 * dimmed to half alpha; QualityPopupWindow.dismiss brings them back to full.
 */
package com.ixmefen.tv.channel;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.view.TextMenuLayout;

class QualityButtonClickListener implements View.OnClickListener
{
    final SettingFragment fragment;

    private final DesignDimensions dimensions;

    QualityButtonClickListener(SettingFragment settingFragment, DesignDimensions designDimensions)
    {
        this.fragment = settingFragment;
        this.dimensions = designDimensions;
    }

    public void onClick(View view)
    {
        TextMenuLayout textMenuLayout = new TextMenuLayout(this.fragment.getAppContext());
        textMenuLayout.setItems(this.fragment.qualityNames, this.fragment.qualityIndex);
        // The popup width is taken from sidebarHeight, and its height is headerHeight per option
        // plus 10. For example, 4 names with a headerHeight of 50 give 4*50+10 = 210 px.
        PopupWindow qualityPopupWindow = new QualityPopupWindow(this, textMenuLayout, (int) this.dimensions.sidebarHeight, (int) ((this.dimensions.headerHeight * ((float) this.fragment.qualityNames.length)) + 10.0f));
        textMenuLayout.setOnPopupLinearActionListener(new QualityOptionListener(this, qualityPopupWindow));
        qualityPopupWindow.setAnimationStyle(2131361794);
        // Focusable so the menu receives key input; the outside-touch setting and transparent
        // background let a touch outside close it, which triggers the alpha restore.
        qualityPopupWindow.setFocusable(true);
        qualityPopupWindow.setOutsideTouchable(true);
        qualityPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Anchored under qualityLayout and shifted right by sidebarWidth.
        qualityPopupWindow.showAsDropDown(this.fragment.qualityLayout, (int) this.dimensions.sidebarWidth, 0);
        this.fragment.notifyLayout.setAlpha(0.5f);
        this.fragment.platformLayout.setAlpha(0.5f);
        this.fragment.historyLayout.setAlpha(0.5f);
        this.fragment.versionLayout.setAlpha(0.5f);
        this.fragment.updateLayout.setAlpha(0.5f);
        AnalyticsTracker.getInstance().track(1, this.fragment.getClass().getName(), "设置页 设置画质 选项被点击", view.isInTouchMode());
    }
}
