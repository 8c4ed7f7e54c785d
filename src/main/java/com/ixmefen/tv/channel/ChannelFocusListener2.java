/*
 * Wraps the channel grid's focus handling. It first forwards every focus change to the fragment's
 * focusListener if one is set, then, when focus is lost, clears the grid selection and reports
 * nothing selected to itemSelectedListener.
 */
package com.ixmefen.tv.channel;

import android.view.View;
import android.widget.GridView;

/**
 * 选择频道列表中某个频道 时的 焦点变化处理监听器
 *
 */
class ChannelFocusListener2 implements View.OnFocusChangeListener
{
    final ChannelFragment fragment;


    ChannelFocusListener2(ChannelFragment framgnet)
    {
        fragment = framgnet;
    }


    public void onFocusChange(View view , boolean hasFocus)
    {
        if (fragment.focusListener != null)
        {
            // 转发给列表的焦点处理监听器
            fragment.focusListener.onFocusChange(view, hasFocus);
        }
        if (hasFocus == false)
        {
            // 焦点从列表中移开了, 清除选中项
            fragment.gridView.setSelection(GridView.INVALID_POSITION);
            fragment.itemSelectedListener.onNothingSelected(null);
        }
    }
}
