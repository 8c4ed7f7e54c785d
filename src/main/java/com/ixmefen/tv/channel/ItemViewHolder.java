/*
 * Plain holder for one settings item's title text, left image-text view and icon, together with
 * the SettingFragment passed to its constructor.
 */
package com.ixmefen.tv.channel;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixmefen.tv.widget.LeftImageTextView;

public class ItemViewHolder
{
    final SettingFragment fragment;
    public TextView titleView;
    public LeftImageTextView leftIconText;
    public ImageView iconView;

    public ItemViewHolder(SettingFragment settingFragment)
    {
        fragment = settingFragment;
    }
}
