/*
 * Starts a manual update check from the settings screen. versionValue shows a checking text,
 * updateArrow starts an animation, the home activity's checkUpdate runs, and the click is tracked.
 */
package com.ixmefen.tv.channel;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.ixmefen.tv.IxmeFenHomeAct;
import com.ixmefen.tv.util.AnalyticsTracker;

class UpdateClickListener implements View.OnClickListener
{
    final SettingFragment fragment;

    UpdateClickListener(SettingFragment settingFragment)
    {
        this.fragment = settingFragment;
    }

    public void onClick(View view)
    {
        this.fragment.versionValue.setText("正在检测更新...");
        this.fragment.updateArrow.startAnimation(AnimationUtils.loadAnimation(this.fragment.getAppContext(), 2130968587));
        // checkUpdate runs only when the host is IxmeFenHomeAct; with any other host the checking
        // text and animation stay but no check is made.
        if (this.fragment.getActivity() != null && (this.fragment.getActivity() instanceof IxmeFenHomeAct))
        {
            ((IxmeFenHomeAct) this.fragment.getActivity()).checkUpdate();
        }
        AnalyticsTracker.getInstance().track(1, this.fragment.getClass().getName(), "设置页 版本更新 选项被点击", view.isInTouchMode());
    }
}
