/*
 * Focus listener for the notify row of the settings screen. notifyText and notifyValue switch
 * together to the focused colour when focus arrives and to the normal colour when it leaves.
 */
package com.ixmefen.tv.channel;

import android.view.View;

class MiddleRowFocusListener implements View.OnFocusChangeListener
{
    final SettingFragment fragment;

    MiddleRowFocusListener(SettingFragment settingFragment)
    {
        this.fragment = settingFragment;
    }

    public void onFocusChange(View view, boolean z)
    {
        if (z)
        {
            this.fragment.notifyText.setTextColor(-3224114);
            this.fragment.notifyValue.setTextColor(-3224114);
        }
        else
        {
            this.fragment.notifyText.setTextColor(-4343367);
            this.fragment.notifyValue.setTextColor(-4343367);
        }
    }
}
