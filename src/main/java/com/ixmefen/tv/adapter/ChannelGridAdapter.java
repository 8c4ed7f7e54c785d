/*
 * Supplies channel-name labels to a grid. Whenever the channel list is set, one inflated,
 * screen-scaled label view is built per channel, and getView returns the view for the position
 * after writing the channel's name into it. The channel list is static, so all instances share it
 * and each constructor clears it; nothing shows until setChannels is called.
 */
package com.ixmefen.tv.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.model.NamePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道列表的适配器，使用TextView显示频道名称。
 */
public class ChannelGridAdapter extends BaseAdapter {

    /**
     * 应用环境的引用，用于加载布局。
     */
    protected final Context context;
    /**
     * 频道列表。
     */
    protected static List channels;
    /**
     * 视图缓存。
     */
    protected List holders = new ArrayList();

    /**
     * 通过应用环境，构造一个新的适配器。
     *
     * @param context 应用环境，用于加载布局。
     */
    public ChannelGridAdapter(final Context context) {
        this.context = context;
        // This clears the list shared by every instance, so the buildItems call below builds
        // nothing and the count stays 0 until setChannels is called.
        channels = null;
        buildItems();
    }

    /**
     * 获取频道列表的引用。
     *
     * @return 内部频道列表的引用。
     */
    public static List getChannels() {
        return channels;
    }

    /**
     * 根据频道列表重建视图缓存中的所有节点。
     */
    private void buildItems() {
        if (channels != null) {
            holders.clear();

            for (int i = 0; i < channels.size(); i++) {
                ChannelViewHolder holder = new ChannelViewHolder(this);

                // Each channel gets its own view, kept for the adapter's lifetime instead of being
                // recycled through convertView.
                holder.root = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.grid_label, null);
                ScreenSizeConverter.getInstance().convertView(holder.root);

                holder.label = (TextView) holder.root.findViewById(R.id.grid_label_text);

                holders.add(holder);
            }
        }
    }

    /**
     * 根据索引取得一个频道。
     *
     * @param index 频道的索引
     * @return 取得的频道，索引无效时为null。
     */
    public NamePair getChannel(int index) {
        NamePair result = null;

        // For example, with 3 channels an index of 3 or -1 gives null rather than throwing.
        if (channels != null && index >= 0 && index < channels.size()) {
            result = (NamePair) channels.get(index);
        }

        return result;
    }

    /**
     * 设置频道的集合。
     *
     * @param channels 频道集合。
     */
    public void setChannels(final List channels) {
        // This assigns the static list, so the new channels are seen by every instance and through
        // getChannels.
        this.channels = channels;
        buildItems();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (channels != null) {
            return channels.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holders line up with channels by index because buildItems ran in setChannels;
        // convertView is ignored.
        ChannelViewHolder holder = (ChannelViewHolder) holders.get(position);
        if (holder.label != null) {
            holder.label.setText(((NamePair) channels.get(position)).getName());
            Log.i("ChannelGridViewAdapter::getView", "position = " + position + "; name" + ((NamePair) channels.get(position)).getName());

        }
        return holder.root;
    }
}
