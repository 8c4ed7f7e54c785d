/*
 * Builds a horizontally scrolling row of CWGalaPreference items, one per SearchItem in the list,
 * padded by blank spacers at both ends. The listener passed to setOnClickListener is only stored
 * and handed to items during populate, so it must be set first. Each item also gets this view's
 * own focus listener. refresh moves focus to the first item.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.model.SearchItem;
import com.ixmefen.tv.view.preference.CWGalaPreference;

import java.util.List;

/**
 * 七彩龙虎榜横向List布局
 */
public class CWGalaListLinear extends RelativeLayout {

	private CWGalaPreference[] items;
	private Bitmap defaultBitmap = null;
	private OnClickListener clickListener = null;

	public CWGalaListLinear(Context context) {
		super(context);
	}

	public CWGalaListLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CWGalaListLinear(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 请求第一个子项获得焦点
	 */
	public void refresh() {
		if ((items != null) && (items.length > 0) && (items[0] != null)) {
			items[0].requestFocus();
		}
	}

	/**
	 * 填充列表数据
	 * @param list
	 */
	public void populate(List list) {
		final Context context = getContext();
		final HorizontalScrollView sc = new HorizontalScrollView(context);
		sc.setHorizontalScrollBarEnabled(false);
		sc.setId(10002);

		LinearLayout horizontalLayout = new LinearLayout(context);
		horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
		//前空余边距
		View emptyMarginStart = new View(context);		
		// Spacer width comes from DesignDimensions.scaleHeight(35), used the same way at both
		// ends.
		horizontalLayout.addView(emptyMarginStart, new LinearLayout.LayoutParams(
				(int) DesignDimensions.getInstance().scaleHeight(35), LinearLayout.LayoutParams.WRAP_CONTENT));
		
		//预加载默认图片
		defaultBitmap = BitmapFactory.decodeResource(getResources(), 2130837515);
		this.items = new CWGalaPreference[list.size()];
		final int itemsLength = items.length;
		for (int i = 0; i < itemsLength; i++) {
			items[i] = new CWGalaPreference(context);
			items[i].setDefaultImageBitmap(defaultBitmap);
			// Each list element must be a SearchItem, or the cast throws ClassCastException.
			items[i].setCWGalaBean((SearchItem) list.get(i));
			// Copies whatever focus listener this layout has at populate time; a listener set
			// later does not reach the items.
			items[i].setOnFocusChangeListener(this.getOnFocusChangeListener());
			items[i].setOnClickListener(clickListener);
			
			// Ids run 2000, 2001 and onward by list position.
			items[i].setId(2000 + i);
			horizontalLayout.addView(items[i]);
		}

		//结尾边距
		View emptyMarginEnd = new View(context);		
		horizontalLayout.addView(emptyMarginEnd, new LinearLayout.LayoutParams(
				(int) DesignDimensions.getInstance().scaleHeight(35), LinearLayout.LayoutParams.WRAP_CONTENT));
		
		//加入到scrollView
		sc.addView(horizontalLayout);
		
		//传递LayoutParams
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		addView(sc, params);
		
	}
	
	/**
	 * 保存点击监听，填充时设置给各子项
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		// super is not called, so the listener is never attached to this layout itself, only to
		// items created by a later populate.
		this.clickListener  = l;
	}
}
