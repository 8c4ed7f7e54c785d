/*
 * Holds one channel cell's root view and its label, plus the adapter that created it.
 */
package com.ixmefen.tv.adapter;

import android.view.View;
import android.widget.TextView;

public class ChannelViewHolder {

    public TextView label;
    public View root;
    final ChannelGridAdapter owner;

    public ChannelViewHolder(ChannelGridAdapter adp) {
        owner = adp;
    }
}
