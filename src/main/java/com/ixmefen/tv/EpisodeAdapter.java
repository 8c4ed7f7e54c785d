/*
 * Feeds the play activity's episode list to a list view, one adapter_episode row per episode.
 * Count and items are read live from the activity's episodes list, and the episode listeners call
 * notifyDataSetChanged after they change currentIndex. Rows are recycled through an
 * EpisodeViewHolder kept as the view tag, and the play icon marks the row at currentIndex.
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
import com.ixmefen.tv.model.Episode;

class EpisodeAdapter extends BaseAdapter {

    public int getCount() {
        return this.activity.episodes.size();
    }

    public Object getItem(int position) {
        return this.activity.episodes.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        EpisodeViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(activity.context)
                .inflate(R.layout.adapter_episode, null);
            holder = new EpisodeViewHolder(this);
            holder.label = (TextView)convertView.findViewById(R.id.textEpisode);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgEpisodePlay);
            // Padding is set once per inflated row: pt is the design width 10 scaled by
            // DesignDimensions, the label gets 3×pt left and right, and the row gets pt on all
            // sides.
            int pt = (int) DesignDimensions.getInstance()
                    .scaleWidth(10.0f);
            holder.label.setPadding(pt * 3, 0, pt * 3, 0);
            convertView.setPadding(pt, pt, pt, pt);
            convertView.setTag(holder);
        }
        else
        {
            holder = (EpisodeViewHolder) convertView.getTag();
        }
        holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DesignDimensions.getInstance().scaleFont(24.0f));
        holder.label
                .setText(((Episode) this.activity.episodes.get(position))
                        .getName());
        // Visibility is set in both branches because a recycled row may still show the icon from
        // its previous position.
        if (position == this.activity.currentIndex)
        {
            holder.icon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.icon.setVisibility(View.GONE);
        }
        return convertView;
    }

    final IxmeFenPlayAct activity;

    EpisodeAdapter(IxmeFenPlayAct g) {
        super();
        activity = g;
    }

}
