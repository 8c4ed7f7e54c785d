/*
 * Holds the child views of one grid cell. GridViewAdapter.getView finds them once and keeps them
 * in the cell's tag, so recycled cells skip the lookups.
 */
package com.ixmefen.tv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmefen.tv.view.QualityLLyout;

public class GridViewHolder2 {

	final GridViewAdapter adapter;

	public GridViewHolder2(GridViewAdapter gridViewAdapter) {
		adapter = gridViewAdapter;
	}

	public ImageView thumbnail;
	public TextView titleView;
	public TextView ratingView;
	public ImageView badgeView;
	public View markerView;
	public RelativeLayout container;
	public TextView statusView;
	public QualityLLyout qualityView;
}
