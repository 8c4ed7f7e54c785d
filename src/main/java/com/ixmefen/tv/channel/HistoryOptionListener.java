/*
 * Handles a choice in the settings history popup. The chosen index is stored on the fragment, its
 * name is shown in historyValue and the index is saved under setting_show_history. The home
 * activity then reloads its categories and the popup closes.
 */
package com.ixmefen.tv.channel;

import android.view.View;
import android.widget.PopupWindow;

import com.ixmefen.tv.IxmeFenHomeAct;
import com.ixmefen.tv.popup.ViewActionListener;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.PrefsUtil;

class HistoryOptionListener implements ViewActionListener
{
    final HistoryPopupClickListener listener;

    private final PopupWindow popupWindow;

    HistoryOptionListener(HistoryPopupClickListener historyPopupClickListener, PopupWindow popupWindow)
    {
        this.listener = historyPopupClickListener;
        this.popupWindow = popupWindow;
    }

    /**
     * onAction closes the popup without changing the stored selection.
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
        // i indexes historyNames, so it must lie within that array or the lookups here and in the
        // analytics text throw.
        this.listener.fragment.historyIndex = i;
        this.listener.fragment.historyValue.setText(this.listener.fragment.historyNames[i]);
        PrefsUtil.putInt2(this.listener.fragment.getAppContext(), "setting_show_history", i);
        // Categories are reloaded only when the host is IxmeFenHomeAct; with any other host the
        // setting is just saved.
        if (this.listener.fragment.getActivity() != null && (this.listener.fragment.getActivity() instanceof IxmeFenHomeAct))
        {
            ((IxmeFenHomeAct) this.listener.fragment.getActivity()).loadCategories();
        }
        if (this.popupWindow != null)
        {
            this.popupWindow.dismiss();
        }
        AnalyticsTracker.getInstance().track(1, this.listener.fragment.getClass().getName(), "设置页 显示历史列表 选项被选择 " + this.listener.fragment.historyNames[i], view.isInTouchMode());
    }
}
