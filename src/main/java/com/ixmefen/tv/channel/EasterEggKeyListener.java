/*
 * Counts down-key presses on a settings view; on the seventh it asks IxmeFenHomeAct to show its
 * recommend dialog and logs the event.
 */
package com.ixmefen.tv.channel;

import android.view.KeyEvent;
import android.view.View;

import com.ixmefen.tv.IxmeFenHomeAct;
import com.ixmefen.tv.util.AnalyticsTracker;

class EasterEggKeyListener implements View.OnKeyListener
{
    final SettingFragment fragment;

    int pressCount;

    EasterEggKeyListener(SettingFragment settingFragment)
    {
        this.fragment = settingFragment;
        this.pressCount = 0;
    }

    public boolean onKey(View view, int i, KeyEvent keyEvent)
    {
        // 按下方向键“下”累计 7 次触发彩蛋
        if (keyEvent.getAction() != 0 || i != 20)
        {
            // Only action 0 with key code 20 is counted and consumed; any other key or action is
            // left unconsumed so normal handling continues.
            return false;
        }
        this.pressCount++;
        if (this.pressCount >= 7)
        {
            // The cast assumes the host activity is IxmeFenHomeAct; any other host throws
            // ClassCastException.
            IxmeFenHomeAct activity = (IxmeFenHomeAct) this.fragment.getActivity();
            if (activity != null)
            {
                activity.showRecommendDialog();
                // The count resets only when the dialog is shown. With no activity it stays at 7
                // or more, so each further press retries and logs again.
                this.pressCount = 0;
            }
            AnalyticsTracker.getInstance().track(0, this.fragment.getClass().getName(), "彩蛋 safa 推广", view.isInTouchMode());
        }
        return true;
    }
}
