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
            this.fragment.updateLabel.setTextColor(-3224114);
            this.fragment.updateValue.setTextColor(-3224114);
        }
        else
        {
            this.fragment.updateLabel.setTextColor(-4343367);
            this.fragment.updateValue.setTextColor(-4343367);
        }
    }
}
