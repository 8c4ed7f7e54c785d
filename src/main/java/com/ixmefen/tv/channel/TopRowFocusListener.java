/*
 * Focus listener for the quality row of the settings screen. Gaining focus colours qualityText and
 * qualityValue one way and losing it colours them the other way, keeping the pair in step.
 */
package com.ixmefen.tv.channel;

import android.view.View;

class TopRowFocusListener implements View.OnFocusChangeListener
{
    final SettingFragment fragment;

    TopRowFocusListener(SettingFragment settingFragment)
    {
        this.fragment = settingFragment;
    }

    public void onFocusChange(View view, boolean z)
    {
        if (z)
        {
            this.fragment.qualityText.setTextColor(-3224114);
            this.fragment.qualityValue.setTextColor(-3224114);
        }
        else
        {
            this.fragment.qualityText.setTextColor(-4343367);
            this.fragment.qualityValue.setTextColor(-4343367);
        }
    }
}
