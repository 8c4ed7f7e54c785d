package com.ixmefen.tv.channel;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.popup.ViewActionListener;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.ImageUrls;
import com.ixmefen.tv.util.PrefsUtil;

class PlatformSelectListener implements ViewActionListener {
    final PlatformPopupClickListener owner;
    private final PopupWindow window;

    PlatformSelectListener(PlatformPopupClickListener owner, PopupWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public void onAction() {
        if (this.window != null) {
            this.window.dismiss();
        }
    }

    @Override
    public void onViewAction(View view, int position) {
        this.owner.fragment.platformIndex = position;
        this.owner.fragment.platformValue.setText(this.owner.fragment.platformNames[position]);
        if (this.owner.fragment.platformIconUrls[position] != null) {
            Bitmap bitmap = BaseApplication.getInstance().getCore().load(
                ImageUrls.getLogoUrl(this.owner.fragment.platformIconUrls[position]),
                new PlatformIconCallbackInner(this)
            );
            if (bitmap != null) {
                this.owner.fragment.platformValue.setImageBitmap(bitmap);
            }
            this.owner.fragment.platformValue.setLeftImageVisible(0);
        } else {
            this.owner.fragment.platformValue.setLeftImageVisible(8);
        }
        this.owner.fragment.platformValue.setLeftImagePadding(
            0, 0, (int) DesignDimensions.getInstance().scaleWidth(5.0F), 0
        );
        PrefsUtil.putInt2(this.owner.fragment.getAppContext(), "setting_platform", position);
        if (this.window != null) {
            this.window.dismiss();
        }
        AnalyticsTracker.getInstance().track(
            1,
            this.owner.fragment.getClass().getName(),
            "设置页 优先平台 选项被选择 " + this.owner.fragment.platformNames[position],
            view.isInTouchMode()
        );
    }
}
