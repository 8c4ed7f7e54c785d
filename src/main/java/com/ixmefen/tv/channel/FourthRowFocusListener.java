/*
 * Focus listener for the history row of the settings screen. Both historyText and historyValue
 * switch to the focused colour on focus gain and back to the normal colour on focus loss.
 */
package com.ixmefen.tv.channel;

import android.view.View;

class FourthRowFocusListener implements View.OnFocusChangeListener
{
    final SettingFragment fragment;

    FourthRowFocusListener(SettingFragment settingFragment)
    {
        this.fragment = settingFragment;
    }

    public void onFocusChange(View view, boolean z)
    {
        if (z)
        {
            this.fragment.historyText.setTextColor(-3224114);
            this.fragment.historyValue.setTextColor(-3224114);
        }
        else
        {
            this.fragment.historyText.setTextColor(-4343367);
            this.fragment.historyValue.setTextColor(-4343367);
        }
    }
}
