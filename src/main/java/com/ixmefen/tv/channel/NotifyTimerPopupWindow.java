package com.ixmefen.tv.channel;

import android.view.View;
import android.widget.PopupWindow;

class NotifyTimerPopupWindow extends PopupWindow
{
    final NotifyTimerButtonClickListener listener;

    NotifyTimerPopupWindow(NotifyTimerButtonClickListener notifyTimerButtonClickListener, View view, int i, int i2)
    {
        super(view, i, i2);
        this.listener = notifyTimerButtonClickListener;
    }

    public void dismiss()
    {
        super.dismiss();
        this.listener.fragment.qualityRow.setAlpha(1.0f);
        this.listener.fragment.thirdRow.setAlpha(1.0f);
        this.listener.fragment.fourthRow.setAlpha(1.0f);
        this.listener.fragment.fifthRow.setAlpha(1.0f);
        this.listener.fragment.sixthRow.setAlpha(1.0f);
    }
}
