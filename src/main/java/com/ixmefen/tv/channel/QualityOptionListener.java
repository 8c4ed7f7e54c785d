/*
 * Applies a pick from the quality popup. The index goes into qualityIndex, the matching name into
 * qualityValue, and the index is saved under setting_quality; the popup is then closed and the
 * choice is tracked.
 */
package com.ixmefen.tv.channel;

import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.popup.ViewActionListener;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.PrefsUtil;

class QualityOptionListener implements ViewActionListener
{
    final QualityButtonClickListener listener;

    private final PopupWindow popupWindow;

    QualityOptionListener(QualityButtonClickListener qualityButtonClickListener, PopupWindow popupWindow)
    {
        this.listener = qualityButtonClickListener;
        this.popupWindow = popupWindow;
    }

    /**
     * onAction closes the popup and leaves qualityIndex unchanged.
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
        // i must be a valid index into qualityNames, since the same array is read for the label
        // and for the analytics text.
        this.listener.fragment.qualityIndex = i;
        this.listener.fragment.qualityValue.setText(this.listener.fragment.qualityNames[i]);
        PrefsUtil.putInt2(this.listener.fragment.getAppContext(), "setting_quality", i);
        if (this.popupWindow != null)
        {
            this.popupWindow.dismiss();
        }
        AnalyticsTracker.getInstance().track(1, this.listener.fragment.getClass().getName(), "设置页 设置画质 选项被选择 " + this.listener.fragment.qualityNames[i], view.isInTouchMode());
    }
}
