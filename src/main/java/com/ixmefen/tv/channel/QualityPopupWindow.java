package com.ixmefen.tv.channel;

import android.view.View;
import android.widget.PopupWindow;

class QualityPopupWindow extends PopupWindow
{
    final QualityButtonClickListener listener;

    QualityPopupWindow(QualityButtonClickListener qualityButtonClickListener, View view, int i, int i2)
    {
        super(view, i, i2);
        this.listener = qualityButtonClickListener;
    }

    public void dismiss()
    {
        super.dismiss();
        this.listener.fragment.notifyTimerRow.setAlpha(1.0f);
        this.listener.fragment.thirdRow.setAlpha(1.0f);
        this.listener.fragment.fourthRow.setAlpha(1.0f);
        this.listener.fragment.fifthRow.setAlpha(1.0f);
        this.listener.fragment.sixthRow.setAlpha(1.0f);
    }
}
