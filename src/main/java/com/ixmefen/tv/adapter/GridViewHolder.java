/*
 * Holds the views of one grid cell, so findViewById runs once per inflated layout.
 * MovieGridAdapter stores the holder as the cell's tag, and its handlers receive it through
 * Message.obj.
 */
package com.ixmefen.tv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmefen.tv.view.QualityLLyout;

public class GridViewHolder {
	final MovieGridAdapter adapter;
	public RelativeLayout container;
	public TextView emptyText;
	public ImageView cover;
	public LinearLayout infoLayout;
	public TextView title;
	public TextView score;
	public ImageView badge;
	public View overlay;
	public QualityLLyout quality;

	public GridViewHolder(MovieGridAdapter adapter) {
		this.adapter = adapter;
	}
}
