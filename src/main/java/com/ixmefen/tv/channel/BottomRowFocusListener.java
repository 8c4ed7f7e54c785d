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
            this.fragment.thirdLabel.setTextColor(-3224114);
            this.fragment.thirdValue.setTextColor(-3224114);
        }
        else
        {
            this.fragment.thirdLabel.setTextColor(-4343367);
            this.fragment.thirdValue.setTextColor(-4343367);
        }
    }
}
