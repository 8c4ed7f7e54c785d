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
            this.fragment.sixthLabel.setTextColor(-3224114);
            this.fragment.sixthValue.setTextColor(-3224114);
        }
        else
        {
            this.fragment.sixthLabel.setTextColor(-4343367);
            this.fragment.sixthValue.setTextColor(-4343367);
        }
    }
}
