package com.ixmefen.tv.channel;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.view.TextMenuLayout;

class HistoryPopupClickListener implements View.OnClickListener {
    final SettingFragment fragment;
    private final DesignDimensions screenScale;

    HistoryPopupClickListener(SettingFragment fragment, DesignDimensions screenScale) {
        this.fragment = fragment;
        this.screenScale = screenScale;
    }

    @Override
    public void onClick(View view) {
        TextMenuLayout menuLayout = new TextMenuLayout(this.fragment.getAppContext());
        menuLayout.setItems(this.fragment.historyNames, this.fragment.historyIndex);
        PopupWindow popupWindow = new HistoryPopupWindow(
            this,
            menuLayout,
            (int)this.screenScale.sidebarHeight,
            (int)(this.screenScale.headerHeight * this.fragment.historyNames.length + 10.0F)
        );
        menuLayout.setOnPopupLinearActionListener(new HistoryOptionListener(this, popupWindow));
        popupWindow.setAnimationStyle(R.style.PopupAnimation2);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Show to the right of history row
        popupWindow.showAsDropDown(this.fragment.historyLayout, (int)this.screenScale.sidebarWidth, 0);

        // Dim other settings rows
        this.fragment.qualityLayout.setAlpha(0.5f);
        this.fragment.notifyLayout.setAlpha(0.5f);
        this.fragment.platformLayout.setAlpha(0.5f);
        this.fragment.versionLayout.setAlpha(0.5f);
        this.fragment.updateLayout.setAlpha(0.5f);

        AnalyticsTracker.getInstance().track(1, this.fragment.getClass().getName(), "设置页 显示历史列表 选项被点击", view.isInTouchMode());
    }
}
