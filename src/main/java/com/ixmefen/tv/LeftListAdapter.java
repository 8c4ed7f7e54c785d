/*
 * Adapter for the home screen's left menu; it draws each LeftItem from the activity's categories
 * list. At construction it registers with EntryUpdateChecker, so any change in the update count
 * triggers a full redraw. Type 7 rows show the update count as a badge. Type 11 rows show a "New"
 * badge while the reminder setting is on. The row at the grid's current position gets a larger
 * gold title.
 */
package com.ixmefen.tv;

import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmefen.tv.config.ConvertMode;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.config.EntryUpdateChecker;
import com.ixmefen.tv.config.ScreenSizeConverter;
import com.ixmefen.tv.config.UpdateCountListener;
import com.ixmefen.tv.settings.ReminderSettings;
import com.ixmefen.tv.widget.LeftGridView;

class LeftListAdapter extends BaseAdapter {
	final IxmeFenHomeAct host;
	
	LeftListAdapter(IxmeFenHomeAct host) {
		this.host = host; 
	    // listener is a field initializer, so Java has already assigned it by the time this
	    // constructor body runs, even though it appears below.
	    EntryUpdateChecker.getInstance().addUpdateListener(listener);
	}
	
	UpdateCountListener listener = new AdapterRefreshListener(this);

	@Override
	public int getCount() {
		return host.categories.size();
	}

	@Override
	public Object getItem(int position) {
		return host.categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent must be a LeftGridView; its getPosition decides which row is highlighted.
		LeftGridView grid = (LeftGridView) parent;
		if (convertView == null) {
			convertView = LayoutInflater.from(host).inflate(R.layout.channel_grid_item, null);
			// Only newly inflated views are scaled to the screen width. Recycled views were scaled
			// when they were first inflated.
			ScreenSizeConverter.getInstance().convertView(convertView, null, ConvertMode.CONVERT_BY_WIDTH);
		}
		TextView titleView = (TextView) convertView.findViewById(R.id.leftinfo);
		TextView badgeView = (TextView) convertView.findViewById(R.id.left_left);
		if (badgeView != null) {
			int type = ((LeftItem) host.categories.get(position)).type;
			if (type == 7 || type == 11) {
				if (type == 7) {
					int count = EntryUpdateChecker.getInstance().getUpdateCount();
					// A count of 0 hides the badge. A count of 3, for example, shows "3", with a
					// minimum width of 27 design units scaled to the screen.
					if (count > 0) {
						badgeView.setVisibility(0);
						badgeView.setText("" + count);
						badgeView.invalidate();
						badgeView.setMinWidth((int)(ScreenSizeConverter.getInstance().scaleWidth(27)));
						Log.d("LeftListAdapter::getView", "count = " + count);
					} else {
						badgeView.setVisibility(View.GONE);
					}
				} else if (type == 11) {
					if (ReminderSettings.isReminderShown()){
						badgeView.setVisibility(0);
						badgeView.setText(" New ");
						badgeView.invalidate();
						badgeView.setMinWidth((int)(ScreenSizeConverter.getInstance().scaleWidth(27)));
					} else {
						badgeView.setVisibility(View.GONE);
					}
				}
			} else {
				badgeView.setVisibility(View.GONE);
			}
		}

		DesignDimensions config = DesignDimensions.getInstance();
		if (titleView != null) {
			// The selected row uses a 28-unit font in gold and the other rows a 24-unit font in
			// grey. Every row is restyled on each call, so a recycled view does not keep an old
			// highlight.
			if (position == grid.getPosition()) {
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleFont(28));
				titleView.setTextColor(0xffc4a41a);
			} else {
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scaleFont(24));
				titleView.setTextColor(0xff9f9a9a);
			}
		}

		titleView.setText(((LeftItem) host.categories.get(position)).title);
		return convertView;
	}

}
