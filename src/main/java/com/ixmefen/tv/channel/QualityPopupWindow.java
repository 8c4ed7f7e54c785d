/*
 * Popup that puts the five settings rows dimmed by QualityButtonClickListener back to full alpha
 * on every dismiss, whether that comes from a pick, from onAction or from an outside touch.
 */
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
        this.listener.fragment.notifyLayout.setAlpha(1.0f);
        this.listener.fragment.platformLayout.setAlpha(1.0f);
        this.listener.fragment.historyLayout.setAlpha(1.0f);
        this.listener.fragment.versionLayout.setAlpha(1.0f);
        this.listener.fragment.updateLayout.setAlpha(1.0f);
    }
}
