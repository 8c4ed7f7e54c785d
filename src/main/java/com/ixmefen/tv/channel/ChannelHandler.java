/*
 * Applies ChannelFragment's HTTP outcomes on the handler's thread. Message 1 moves the panel to
 * state 2 and loads msg.obj into the adapter as the channel list; message 16 moves it to state 3;
 * other codes are ignored.
 */
package com.ixmefen.tv.channel;

import android.os.Message;
import android.widget.GridView;

import com.ixmefen.tv.http.BaseHttpHandler;

import java.util.List;

class ChannelHandler extends BaseHttpHandler
{
    final ChannelFragment fragment;

    ChannelHandler(ChannelFragment channelFragment)
    {
        this.fragment = channelFragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                fragment.setPanelState(2);
                if (fragment.adapter != null)
                {
                    // msg.obj is cast without a check, so message 1 must carry a List. The
                    // selection is then cleared so no channel starts out selected.
                    fragment.adapter.setChannels((List) msg.obj);
                    if (fragment.gridView != null)
                    {
                        fragment.gridView.setSelection(GridView.INVALID_POSITION);
                    }
                }
                break;
            case 16:
                fragment.setPanelState(3);
                break;
        }
    }
}
