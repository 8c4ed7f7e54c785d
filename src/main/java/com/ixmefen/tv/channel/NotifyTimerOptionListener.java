package com.ixmefen.tv.channel;

import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.popup.ViewActionListener;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.PrefsUtil;

class NotifyTimerOptionListener implements ViewActionListener
{
    final NotifyTimerButtonClickListener listener;

    private final PopupWindow popupWindow;

    NotifyTimerOptionListener(NotifyTimerButtonClickListener notifyTimerButtonClickListener, PopupWindow popupWindow)
    {
        this.listener = notifyTimerButtonClickListener;
        this.popupWindow = popupWindow;
    }

    public void onAction()
    {
        if (this.popupWindow != null)
        {
            this.popupWindow.dismiss();
        }
    }

    public void onViewAction(View view, int i)
    {
        this.listener.fragment.notifyTimerIndex = i;
        this.listener.fragment.notifyTimerValue.setText(this.listener.fragment.notifyTimerOptions[i]);
        PrefsUtil.putInt(this.listener.fragment.getAppContext(), "setting_notify_timer", i);
        if (this.popupWindow != null)
        {
            this.popupWindow.dismiss();
        }
        AnalyticsTracker.getInstance().track(1, this.listener.fragment.getClass().getName(), "设置页 显示整点时间 选项被选择 " + this.listener.fragment.notifyTimerOptions[i], view.isInTouchMode());
    }
}
