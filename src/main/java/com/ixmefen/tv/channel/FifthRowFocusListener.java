/*
 * Focus listener for the version row of the settings screen. versionText and versionValue get one
 * colour while the row has focus and another once it loses focus, and the two always change as a
 * pair.
 */
package com.ixmefen.tv.channel;

import android.view.View;

class FifthRowFocusListener implements View.OnFocusChangeListener
{
    final SettingFragment fragment;

    FifthRowFocusListener(SettingFragment settingFragment)
    {
        this.fragment = settingFragment;
    }

    public void onFocusChange(View view, boolean z)
    {
        if (z)
        {
            this.fragment.versionText.setTextColor(-3224114);
            this.fragment.versionValue.setTextColor(-3224114);
        }
        else
        {
            this.fragment.versionText.setTextColor(-4343367);
            this.fragment.versionValue.setTextColor(-4343367);
        }
    }
}
