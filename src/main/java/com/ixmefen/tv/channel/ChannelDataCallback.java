/*
 * Passes an HTTP result into ChannelFragment's dataListener. A result is posted as message 1
 * carrying the object, and an error as message 16 carrying the reason string, the same codes
 * ChannelHandler handles.
 */
package com.ixmefen.tv.channel;

import android.util.Log;

import com.ixmefen.tv.http.ResultCallback;

class ChannelDataCallback implements ResultCallback
{
    final ChannelFragment fragment;

    ChannelDataCallback(ChannelFragment channelFragment)
    {
        this.fragment = channelFragment;
    }

    public void onResult(Object resultObject)
    {
        // When dataListener is null, the result or error is dropped and nothing is logged.
        if (this.fragment.dataListener != null)
        {
            this.fragment.dataListener.sendMessage(this.fragment.dataListener.obtainMessage(1, resultObject));
            Log.i("ChannelFragment::requistHttp::onGetData", "resultObject : " + resultObject);
        }
    }

    public void onError(String reason)
    {
        if (this.fragment.dataListener != null)
        {
            this.fragment.dataListener.sendMessage(this.fragment.dataListener.obtainMessage(16, reason));
            Log.i("ChannelFragment::requistHttp::onError", "reason : " + reason);
        }
    }
}
