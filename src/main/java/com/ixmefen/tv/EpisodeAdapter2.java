/*
 * Supplies the player's episode rows from activity.videoList. Recycled row views are reused
 * through an EpisodeViewHolder2 kept in the view tag, and only the row at activity.currentIndex
 * shows the marker icon. After changing currentIndex, callers call notifyDataSetChanged to move
 * the marker.
 */
package com.ixmefen.tv;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmefen.tv.config.DesignDimensions;

class EpisodeAdapter2 extends BaseAdapter{
    final XunLeiPlayAct activity;

    EpisodeAdapter2(XunLeiPlayAct act) {
        activity = act;
    }

    @Override
    public int getCount() {
        return activity.videoList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.videoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EpisodeViewHolder2 holder;
        if(null == convertView){
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.inline_episode_item, null);
            holder = new EpisodeViewHolder2(activity);
            holder.title = (TextView) convertView.findViewById(R.id.ep_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.ep_icon);


            // Padding is set only when a row is first inflated. If scaleWidth(10) gives 12 px, the
            // row gets 12 px on every side and the title gets 36 px on each side.
            int padding = (int)(DesignDimensions.getInstance().scaleWidth(10));
            holder.title.setPadding(padding*3, 0, padding*3, 0);
            convertView.setPadding(padding, padding, padding, padding);
            convertView.setTag(holder);
        }else{
            holder = (EpisodeViewHolder2) convertView.getTag();
        }
        // Text size and name are set on every bind, because a recycled view may still show another
        // row's values.
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DesignDimensions.getInstance().scaleFont(24));
        holder.title.setText(activity.videoList.get(position).getName());

        // Both branches are needed so that a recycled row never keeps another row's marker.
        if (position == activity.currentIndex)
            holder.icon.setVisibility(View.VISIBLE);
        else
            holder.icon.setVisibility(View.GONE);

        return convertView;
    }
}
