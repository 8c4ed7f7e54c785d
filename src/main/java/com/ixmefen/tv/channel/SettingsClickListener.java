/*
 * Click listener that forwards every click on its view to SettingFragment.startUpdateDownload, so
 * the download logic stays in the fragment.
 */
package com.ixmefen.tv.channel;

import android.view.View;

class SettingsClickListener implements View.OnClickListener
{
    final SettingFragment fragment;

    SettingsClickListener(SettingFragment settingFragment)
    {
        this.fragment = settingFragment;
    }

    public void onClick(View view)
    {
        this.fragment.startUpdateDownload();
    }
}
