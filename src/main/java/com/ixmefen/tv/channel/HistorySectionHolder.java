/*
 * Binds one history section: it finds the section's LinearGridView and sizes it for five columns
 * from DesignDimensions. It inflates a separate title header with a decor mark and an underline.
 * It attaches the four History listeners, each holding this holder to reach the grid and the
 * fragment. HistoryFragment keeps the holder as the section view's tag, so bindViews runs once per
 * section.
 */
package com.ixmefen.tv.channel;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ixmefen.tv.R;
import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.widget.LinearGridView;

/**
 * 看过页区间焦点选中处理者。
 */
public class HistorySectionHolder {
	
	/** 区间列表布局视图 */
	public LinearGridView gridView;
	/** 区间标题文字 */
	public TextView titleView;
	
	final HistoryFragment owner;
	public HistorySectionHolder(HistoryFragment owner) {
		this.owner = owner;
	}
	
	/**
	 * 从传入区间视图中找到相应的子视图，并根据屏幕尺寸调整视图。
	 * @param view 区间视图
	 */
	public void bindViews(View view) {
		DesignDimensions dd = DesignDimensions.getInstance();
		
		int width = (int) dd.buttonWidth;
		int height = (int) dd.listWidth;
		int space = (int) dd.dividerHeight;
		
		gridView = (LinearGridView) view.findViewById(R.id.movie_list);
		gridView.setNumColumns(5);
		gridView.setHorizontalSpacing(space);
		gridView.setItemWidth(width);
		gridView.setItemHeight(height);
		// Needs owner.scrollView to exist already, which HistoryFragment ensures in onCreate.
		gridView.setScrollView(owner.scrollView);
		
		LayoutParams params = (LayoutParams) gridView.getLayoutParams();
		// The width fits five items and four gaps, e.g. items 200 wide with spacing 20 give 1080.
		params.width = 5 * width + (5 - 1) * space;
		
		LayoutInflater inflater = LayoutInflater.from(owner.getSafeContext());
		// view now names the header, so the lookups below search the header, not the section.
		view = inflater.inflate(R.layout.simple_section_tag, null);
		
		titleView = (TextView) view.findViewById(R.id.section_name);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dd.scaleFont(24f));
		titleView.setPadding((int)dd.scaleWidth(3f), 0, (int)dd.scaleWidth(3f), 0);
		
		gridView.setHeaderView(view);
		View decor = view.findViewById(R.id.section_decor);
		// These casts need the decor and underline to sit in LinearLayout parents in the header
		// layout.
		params = (LayoutParams) decor.getLayoutParams();
		params.width = (int)dd.scaleWidth(12f);
		params.height = (int)dd.scaleHeight(24f);
		decor.setLayoutParams(params);
		
		View line = view.findViewById(R.id.section_underline);
		params = (LayoutParams) line.getLayoutParams();
		params.height = (int)dd.scaleHeight(2f);
		line.setLayoutParams(params);
		
		gridView.setOnItemSelectedListener(new HistorySelectListener(this));
		gridView.setOnFocusChangeListener(new HistoryFocusListener(this));
		gridView.setOnItemClickListener(new HistoryClickListener(this));
		gridView.setOnItemLongClickListener(new HistoryLongClickListener(this));
	}
}
