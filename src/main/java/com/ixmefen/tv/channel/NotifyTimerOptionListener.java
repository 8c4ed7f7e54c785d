/*
 * Applies a pick from the notify-timer popup. The index goes into notifyIndex, its name into
 * notifyValue, and the index is saved under setting_notify_timer; then the popup is closed and the
 * choice is tracked.
 */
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

    /**
     * onAction only closes the popup and leaves the current setting as it was.
     */
    public void onAction()
    {
        if (this.popupWindow != null)
        {
            this.popupWindow.dismiss();
        }
    }

    public void onViewAction(View view, int i)
    {
        // i must be a valid index into notifyNames, which is read again for the analytics text
        // after the popup is dismissed.
        this.listener.fragment.notifyIndex = i;
        this.listener.fragment.notifyValue.setText(this.listener.fragment.notifyNames[i]);
        PrefsUtil.putInt2(this.listener.fragment.getAppContext(), "setting_notify_timer", i);
        if (this.popupWindow != null)
        {
            this.popupWindow.dismiss();
        }
        AnalyticsTracker.getInstance().track(1, this.listener.fragment.getClass().getName(), "设置页 显示整点时间 选项被选择 " + this.listener.fragment.notifyNames[i], view.isInTouchMode());
    }
}
