/*
 * Opens the channel player when a grid item is clicked. The channel is looked up in the fragment's
 * adapter by position, IxmeFenChannelPlayAct is started, and the click is reported to
 * AnalyticsTracker with the channel name.
 */
package com.ixmefen.tv.channel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixmefen.tv.IxmeFenChannelPlayAct;
import com.ixmefen.tv.model.NamePair;
import com.ixmefen.tv.util.AnalyticsTracker;

/**
 * 频道列表中 频道item　被点击后  的事件监听器
 *
 */
class ChannelItemClickListener2 implements AdapterView.OnItemClickListener
{
    final ChannelFragment fragment;


    ChannelItemClickListener2(ChannelFragment _channelFragment)
    {
        fragment = _channelFragment;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (fragment.adapter != null)
        {
            final NamePair item = fragment.adapter.getChannel(position);
            if (item != null)
            {
                Intent intent = new Intent(fragment.getActivity(), IxmeFenChannelPlayAct.class);
                // The position extra is added only when the channel has a URL; otherwise the
                // player is started without it.
                if (null != item.getUrl())
                {
                    intent.putExtra("current_channel_position", position);
                }
                fragment.startActivity(intent);

                // A null view is reported as not being in touch mode.
                AnalyticsTracker.getInstance().track(1, getClass().getName(), "电驴频道 " + item.getName() + "频道按钮被点击",
                                                     view == null ? false : view.isInTouchMode());
            }
        }

    }
}
