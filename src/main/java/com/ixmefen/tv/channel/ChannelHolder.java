/*
 * Holds the views of one recommendation row: a LinearGridView of five fixed-size cards with a red
 * title header, tied to the RecommendFragment that owns it. bindViews must run on the row's view
 * before the listeners or the fragment use gridView or titleView. It sizes the grid and registers
 * the selection, focus, click and long-click listeners, each of which reads back through this
 * holder.
 */
package com.ixmefen.tv.channel;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.view.ReloadingPanel;
import com.ixmefen.tv.widget.LinearGridView;

public class ChannelHolder {
	
	final RecommendFragment presenter;
	public LinearGridView gridView;
	public TextView titleView;
	public ReloadingPanel reloadPanel;
	
	public ChannelHolder(RecommendFragment presenter) {
		this.presenter = presenter;
	}
	
	public void bindViews(View convertView) {
		DesignDimensions dm = DesignDimensions.getInstance();
		int cardWidth = (int) dm.buttonWidth;
		int cardHeight = (int) dm.listWidth;
		int marginH = (int) dm.dividerHeight;
		gridView = (LinearGridView) convertView.findViewById(R.id.channel_grid);

		// The grid width is set to exactly five cards plus four gaps. Example: cards of 200 with
		// gaps of 20 give 5*200 + 4*20 = 1080. The cast below requires the grid's layout params to
		// be FrameLayout params.
		gridView.setNumColumns(5);
		gridView.setHorizontalSpacing(marginH);
		gridView.setItemWidth(cardWidth);
		gridView.setItemHeight(cardHeight);
		gridView.setScrollView(this.presenter.sv);
		((FrameLayout.LayoutParams) gridView.getLayoutParams()).width =
				(int) cardWidth * 5 + (int) marginH * (5 - 1);
		
		titleView = new TextView(presenter.getContext());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dm.scaleFont(32));
		titleView.setTextColor(0xffac0303);
		gridView.setHeaderView(titleView);

		gridView.setOnItemSelectedListener(new ChannelItemSelectedListener(ChannelHolder.this));
		gridView.setOnFocusChangeListener(new ChannelFocusListener(ChannelHolder.this));
		gridView.setOnItemClickListener(new ChannelItemClickListener(ChannelHolder.this));
		gridView.setOnItemLongClickListener(new ChannelItemLongClickListener(ChannelHolder.this));
	}
}
