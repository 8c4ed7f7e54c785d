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
            this.fragment.notifyTimerLabel.setTextColor(-3224114);
            this.fragment.notifyTimerValue.setTextColor(-3224114);
        }
        else
        {
            this.fragment.notifyTimerLabel.setTextColor(-4343367);
            this.fragment.notifyTimerValue.setTextColor(-4343367);
        }
    }
}
