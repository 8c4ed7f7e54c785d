package com.ixmefen.tv.channel;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.view.ImageGridLayout;

class PlatformPopupClickListener implements View.OnClickListener {
    final SettingFragment fragment;
    private final DesignDimensions screenScale;

    PlatformPopupClickListener(SettingFragment fragment, DesignDimensions screenScale) {
        this.fragment = fragment;
        this.screenScale = screenScale;
    }

    @Override
    public void onClick(View view) {
        ScrollView scrollView = new ScrollView(this.fragment.getAppContext());
        scrollView.setBackgroundResource(R.drawable.bg_panel);
        ImageGridLayout imageGrid = new ImageGridLayout(this.fragment.getAppContext());
        imageGrid.setItems(this.fragment.platformNames, this.fragment.platformIconUrls, this.fragment.platformIndex);
        scrollView.addView(imageGrid, -1, -1);
        PopupWindow popupWindow = new PlatformPopupWindow(this, scrollView, (int)this.screenScale.scaleWidth(772.0F), (int)this.screenScale.scaleHeight(212.0F));
        imageGrid.setOnPopupLinearActionListener(new PlatformSelectListener(this, popupWindow));
        popupWindow.setAnimationStyle(R.style.PopupAnimation2);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Show below platform row
        popupWindow.showAsDropDown(this.fragment.platformLayout, (int)this.screenScale.scaleWidth(7.0F), (int)this.screenScale.scaleHeight(12.0F));

        // Dim other settings rows
        this.fragment.notifyLayout.setAlpha(0.5f);
        this.fragment.qualityLayout.setAlpha(0.5f);
        this.fragment.historyLayout.setAlpha(0.5f);
        this.fragment.versionLayout.setAlpha(0.5f);
        this.fragment.updateLayout.setAlpha(0.5f);

        AnalyticsTracker.getInstance().track(1, this.fragment.getClass().getName(), "设置页 优先平台 选项被点击", view.isInTouchMode());
    }
}
