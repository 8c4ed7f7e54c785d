/*
 * Focus listener for the platform row of the settings screen. Gaining focus sets platformText and
 * platformValue to one colour and losing it sets both to another, so the two labels always change
 * together.
 */
package com.ixmefen.tv.channel;

import android.view.View;

class BottomRowFocusListener implements View.OnFocusChangeListener
{
    final SettingFragment fragment;

    BottomRowFocusListener(SettingFragment settingFragment)
    {
        this.fragment = settingFragment;
    }

    public void onFocusChange(View view, boolean z)
    {
        if (z)
        {
            this.fragment.platformText.setTextColor(-3224114);
            this.fragment.platformValue.setTextColor(-3224114);
        }
        else
        {
            this.fragment.platformText.setTextColor(-4343367);
            this.fragment.platformValue.setTextColor(-4343367);
        }
    }
}
