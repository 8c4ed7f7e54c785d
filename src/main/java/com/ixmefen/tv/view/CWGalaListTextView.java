/*
 * Shows a title and a subtitle as two white, shadowed text views on one line, with sizes, spacing
 * and margins scaled through DesignDimensions. Every constructor calls initViews, so the children
 * exist before setTexts is used.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmefen.tv.config.DesignDimensions;

/**
 * 展示七彩龙虎榜描述信息TextView
 */
public class CWGalaListTextView extends RelativeLayout {

	private TextView titleView;
	private TextView subtitleView;


	public CWGalaListTextView(Context context) {
		super(context);
		initViews(context);
	}

	public CWGalaListTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CWGalaListTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}


	private void initViews(Context context) {
		// 名称
		titleView = new TextView(context);
		// Size is applied in raw pixels, so the scaled value is used as is.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DesignDimensions.getInstance().scaleFont(20));
		titleView.setTextColor(Color.WHITE);
		// Adds a black shadow of radius 1, offset one pixel below the text.
		titleView.setShadowLayer(1, 0, 1, 0xFF000000);
		titleView.setLineSpacing(DesignDimensions.getInstance().scaleHeight(10), 1f);
		// This id lets the subtitle's RIGHT_OF rule below place it after the title.
		titleView.setId(10001);

		// Both views share the scaled width 539, so longer text wraps onto more lines instead of
		// widening the view.
		LayoutParams params = new LayoutParams((int) DesignDimensions.getInstance().scaleWidth(539), LayoutParams.WRAP_CONTENT);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		params.leftMargin = (int)DesignDimensions.getInstance().scaleWidth(31);
		addView(titleView, params);
		
		// 副标题，位于名称右侧
		subtitleView = new TextView(context);
		subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DesignDimensions.getInstance().scaleFont(20));
		subtitleView.setTextColor(Color.WHITE);
		subtitleView.setShadowLayer(1, 0, 1, 0xFF000000);
		subtitleView.setLineSpacing(DesignDimensions.getInstance().scaleHeight(10), 1f);

		params = new LayoutParams((int) DesignDimensions.getInstance().scaleWidth(539), LayoutParams.WRAP_CONTENT);
		// The subtitle starts to the right of the title, after a scaled margin of 37.
		params.addRule(RIGHT_OF, 10001);
		params.addRule(CENTER_VERTICAL);
		params.leftMargin = (int)DesignDimensions.getInstance().scaleWidth(37);
		addView(subtitleView, params);
	}
	
	/**
	 * 设置描述文字
	 * @param name
	 * @param subtitle
	 */
	public void setTexts(String name, String subtitle) {
		titleView.setText(name);		
		subtitleView.setText(subtitle);
	}

}
