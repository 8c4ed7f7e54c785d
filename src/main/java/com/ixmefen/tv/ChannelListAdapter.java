/*
 * Serves an AdapterView from the activity's episodes list and episodeIndex, read anew on each call
 * rather than copied, so changes show only after the adapter is told its data changed.
 */
package com.ixmefen.tv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmefen.tv.model.Episode;

/**
 * Rows of the episode panel: the episodes of the current entry, the playing one marked.
 */
class ChannelListAdapter extends BaseAdapter {
	final IxmeFenChannelPlayAct activity;

	ChannelListAdapter(IxmeFenChannelPlayAct activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.episodes.size();
	}

	public Object getItem(int position) {
		return activity.episodes.get(position);
	}

	/**
	 * The id is just the position, so it follows the row's place in the list and not the episode
	 * itself.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; only a null convertView inflates a new one, with
		// false leaving the attaching to the parent list.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.channel_play_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.channel_play_item_text)).setText(((Episode) getItem(position)).getName());
		// Every row sets the icon either way, because a recycled row may still show the mark from
		// the row it held before.
		convertView.findViewById(R.id.channel_play_item_icon).setVisibility(position == activity.episodeIndex ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
