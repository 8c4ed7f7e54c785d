/*
 * Serves an AdapterView from the activity's channelPairs and channelIndex, read on each call
 * rather than copied, so edits appear only once the adapter is notified of them.
 */
package com.ixmefen.tv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmefen.tv.model.NamePair;

/**
 * Rows of the channel panel: the channel names from home's list, the current channel marked.
 */
class TextListAdapter extends BaseAdapter {
	final IxmeFenChannelPlayAct activity;

	TextListAdapter(IxmeFenChannelPlayAct activity) {
		this.activity = activity;
	}

	public int getCount() {
		return activity.channelPairs.size();
	}

	public Object getItem(int position) {
		return activity.channelPairs.get(position);
	}

	/**
	 * The position doubles as the id, so it names a slot in the list and not a particular channel.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only a null convertView inflates a new row; an old one is refilled, and false leaves
			// attaching it to the parent list.
			convertView = LayoutInflater.from(activity).inflate(R.layout.channel_play_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.channel_play_item_text)).setText(((NamePair) getItem(position)).getName());
		// The icon is set on every row, since a recycled view may still carry the mark of the
		// channel it showed before.
		convertView.findViewById(R.id.channel_play_item_icon).setVisibility(position == activity.channelIndex ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
