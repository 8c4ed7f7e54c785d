/*
 * Handler that reaches SettingFragment only through a WeakReference. Message 1 calls
 * resetUpdateState; other codes, and messages arriving after the fragment has been collected, are
 * ignored.
 */
package com.ixmefen.tv.channel;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SettingsHandler extends Handler
{
    private final WeakReference fragmentRef;

    public SettingsHandler(SettingFragment settingFragment)
    {
        this.fragmentRef = new WeakReference(settingFragment);
    }

    public void handleMessage(Message message)
    {
        SettingFragment settingFragment = (SettingFragment) this.fragmentRef.get();
        if (settingFragment != null)
        {
            switch (message.what)
            {
                case 1:
                    settingFragment.resetUpdateState();
                    return;
                default:
            }
        }
    }
}
