/*
 * Retry button for ChannelFragment. Each click logs the tap and calls the fragment's loadData to
 * request the data again.
 */
package com.ixmefen.tv.channel;

import android.util.Log;
import android.view.View;

class RetryClickListener implements View.OnClickListener
{
    final ChannelFragment fragment;

    RetryClickListener(ChannelFragment channelFragment)
    {
        this.fragment = channelFragment;
    }

    public void onClick(View view)
    {
        Log.i("fortest::ChannelFragment::onCreateView", "onClick 点击重试 按钮");
        this.fragment.loadData();
    }
}
