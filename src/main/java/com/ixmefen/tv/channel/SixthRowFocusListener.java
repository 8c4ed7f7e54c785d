/*
 * Focus listener for the update row of the settings screen. updateText and updateValue take the
 * focused colour on focus gain and the normal colour on focus loss, always both at once.
 */
package com.ixmefen.tv.channel;

import android.view.View;

class SixthRowFocusListener implements View.OnFocusChangeListener
{
    final SettingFragment fragment;

    SixthRowFocusListener(SettingFragment settingFragment)
    {
        this.fragment = settingFragment;
    }

    public void onFocusChange(View view, boolean z)
    {
        if (z)
        {
            this.fragment.updateText.setTextColor(-3224114);
            this.fragment.updateValue.setTextColor(-3224114);
        }
        else
        {
            this.fragment.updateText.setTextColor(-4343367);
            this.fragment.updateValue.setTextColor(-4343367);
        }
    }
}
