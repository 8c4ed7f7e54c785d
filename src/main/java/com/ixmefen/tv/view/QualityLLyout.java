/*
 * Shows a video-quality badge in its quality_icon child. alignTo places this layout at the
 * bottom-left of a sibling in a RelativeLayout and stores the icon size. initLayout converts and
 * applies that size once, on the first layout with a non-zero width, and then shows the stored
 * quality. setIcon chooses a pair of icons; setQaility picks within the pair or hides the layout.
 */
package com.ixmefen.tv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.ixmefen.tv.R;
import com.ixmefen.tv.config.ConvertMode;
import com.ixmefen.tv.config.ScreenSizeConverter;

public class QualityLLyout extends LinearLayout {
	private boolean initialized = false;
	private int width, height;
	private ConvertMode convertMode = ConvertMode.CONVERT_BY_WIDTH;
	private ImageView iconView;
	private int quality = 3;
	/**
	 * Icons come in pairs. setIcon picks the pair's first index, and setQaility adds 0 for quality
	 * 2 or 1 for quality 3.
	 */
	private int[] qualityIcons = new int[] { R.drawable.format_hd720p0, R.drawable.format_hd720p1, R.drawable.format_sd0,
			R.drawable.format_sd1, R.drawable.format_sv0, R.drawable.format_sv1 };
	int iconIndex = 0;

	public QualityLLyout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QualityLLyout(Context context) {
		super(context);
	}

	private void initLayout() {
		if (initialized == false) {
			iconView = (ImageView) findViewById(R.id.quality_icon);
			if (iconView != null) {
				ScreenSizeConverter converter = ScreenSizeConverter.getInstance();
				ViewGroup.LayoutParams params = iconView.getLayoutParams();
				// width and height hold the raw sizes from alignTo. Non-positive results leave the
				// icon's existing layout size in place.
				width = (int) converter.scaleWidth(width, convertMode);
				height = (int) converter.scaleHeight(height, convertMode);
				if (params == null) {
					params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				if (width > 0) {
					params.width = width;
				}
				if (height > 0) {
					params.height = height;
				}
				iconView.setLayoutParams(params);
			}
			setQaility(quality);
			initialized = true;
		}
	}

	public void alignTo(int baseViewId, int[] margin, int width, int height) {
		alignToConverted(baseViewId, margin, width, height, ConvertMode.CONVERT_BY_WIDTH);
	}

	public void alignToConverted(int baseViewId, int[] margin, int width, int height, ConvertMode mode) {
		ScreenSizeConverter converter = ScreenSizeConverter.getInstance();
		if (converter != null) {
			// The cast requires this layout's parameters to be RelativeLayout.LayoutParams, as
			// they are under a RelativeLayout parent.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
			if (lp == null) {
				lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			}
			lp.addRule(RelativeLayout.ALIGN_BOTTOM, baseViewId);
			lp.addRule(RelativeLayout.ALIGN_LEFT, baseViewId);
			// The caller's array is overwritten with the converted margins in left, top, right,
			// bottom order. Arrays of any other length are ignored.
			if (null != margin && margin.length == 4) {
				margin[0] = (int) converter.scaleWidth(margin[0], mode);
				margin[1] = (int) converter.scaleHeight(margin[1], mode);
				margin[2] = (int) converter.scaleWidth(margin[2], mode);
				margin[3] = (int) converter.scaleHeight(margin[3], mode);
				lp.setMargins(margin[0], margin[1], margin[2], margin[3]);
			}
			convertMode = mode;
			// Stored unconverted. They reach the icon only if set before the first non-zero-width
			// layout, because initLayout runs once.
			this.width = width;
			this.height = height;
			setLayoutParams(lp);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (getWidth() > 0) {
			initLayout();
		}
	}

	/**
	 * Unknown modes keep the current index. The image changes only on the next setQaility call;
	 * for example, setIcon(1) then setQaility(3) shows index 3.
	 */
	public void setIcon(int mode) {
		if (mode == 0) {
			iconIndex = 0;
		} else if (mode == 1) {
			iconIndex = 2;
		} else if (mode == 2) {
			iconIndex = 4;
		}
	}

	public void setQaility(int quality) {
		this.quality = quality;
		if (iconView != null) {
			if (quality == 2) {
				iconView.setImageResource(qualityIcons[iconIndex]);
				setVisibility(View.VISIBLE);
			} else if (quality == 3) {
				iconView.setImageResource(qualityIcons[iconIndex + 1]);
				setVisibility(View.VISIBLE);
			} else {
				iconView.setImageBitmap(null);
				setVisibility(View.GONE);
			}
			invalidate();
		}
	}
}
