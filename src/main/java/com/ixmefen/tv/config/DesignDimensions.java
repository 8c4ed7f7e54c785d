/*
 * Holds layout sizes given for a 1280x720 base and rescales them once to the screen size stored in
 * preferences under screenWidth and screenHeight, which default to 1280 and 720. getInstance
 * builds the single instance, reads that size and calls loadDimensions, which scales groups one,
 * five and six; group one in turn scales groups two to four, so every group is scaled on the first
 * call. After that the public fields hold screen pixels. Each value is multiplied by
 * designWidth/baseWidth or designHeight/baseHeight. The static scaleView and scaleViewByHeight
 * rewrite a view's margins, size, padding and text size in place with the same ratios.
 */
package com.ixmefen.tv.config;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.PrefsUtil;

public class DesignDimensions {
	/**
	 * Created lazily by getInstance and replaced by resetInstance; the static view helpers read
	 * this field directly.
	 */
	private static DesignDimensions instance = null;
	/**
	 * Target screen size; getInstance overwrites both with the stored preference values before any
	 * scaling, and every scale call divides them by the base size again.
	 */
	public float designHeight = 720.0F;
	public float designWidth = 1280.0f;
	private float baseWidth = 1280.f; // base width/height the default values below are given for
	private float baseHeight = 720.0f;
	/**
	 * Set after the first loadDimensions run so a second call does not scale the already scaled
	 * fields again.
	 */
	private boolean initialized = false ;
	
	/**
	 * Each flag holds what that group's scaling method returned; groups five and six return true
	 * even after catching an exception.
	 */
	public boolean groupOneScaled = false;
	public boolean groupTwoScaled = false;
	public boolean groupThreeScaled = false;
	public boolean groupFourScaled = false;
	public boolean groupFiveScaled = false;
	public boolean groupSixScaled = false;
	
	private DesignDimensions() {
	};
	
	private float multiply(float multiplicand, float multiplier) {
		return (float) (multiplicand * multiplier);
	}
	
	public static DesignDimensions getInstance() {
		if ( instance == null ) {
			instance = new DesignDimensions();
			// The stored size is assigned before loadDimensions because every ratio depends on it;
			// with no stored values the defaults give ratio 1 and the fields keep their base
			// values.
			instance.designWidth = PrefsUtil.getInt2(BaseApplication.getInstance(), "screenWidth", 1280);
			instance.designHeight = PrefsUtil.getInt2(BaseApplication.getInstance(), "screenHeight", 720);
			instance.loadDimensions();
		}
		return instance;
	}
	
	/**
	 * 使用screen尺寸来缩放对应元素大小
	 */
	public void loadDimensions() {
		// Group one calls the group two to four methods itself, so these three calls cover all six
		// groups.
		if (!initialized) {
			this.groupOneScaled = scaleGroupOne();
			this.groupFiveScaled = scaleGroupFive();
			this.groupSixScaled = scaleGroupSix();
			initialized = true;
		}
	}
	
	// 1280*720时数据
	// part 1
	public float titleHeight = 137.0f;
	/**
	 * Group one values in base pixels that scaleGroupOne replaces with screen pixels, e.g.
	 * titleHeight 137 on a 1080-high screen becomes 137 * 1080 / 720 = 205.5.
	 */
	public float subtitleHeight = 30.f; 
	public float rowSpacing = 30.f;		
	public float itemPadding = 35.f;	
	public float posterWidth = 150.f;	
	public float posterHeight = 60.f;	
	
	/**
	 * Scales the group one fields, posterWidth on the width ratio and the rest on the height
	 * ratio, then runs groups two to four. If a statement throws, the remaining fields and groups
	 * stay unscaled, the error is reported and false is returned.
	 */
	private boolean scaleGroupOne() {
		boolean result = true;
		try {
			this.titleHeight = this.scaleHeight(this.titleHeight);
			this.subtitleHeight = this.scaleHeight(this.subtitleHeight);
			this.rowSpacing = this.scaleHeight(this.rowSpacing);
			this.itemPadding = this.scaleHeight(this.itemPadding);
			this.posterWidth = this.scaleWidth(this.posterWidth);
			this.posterHeight = this.scaleHeight(this.posterHeight);
			// Groups two to four run only after group one's own fields are scaled, and their flags
			// are set here rather than in loadDimensions.
			this.groupTwoScaled = scaleGroupTwo();
			this.groupThreeScaled = scaleGroupThree();
			this.groupFourScaled = scaleGroupFour();
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(1, e);
			result = false;
		}
		return result;
	}
	
	// part 2
	public float menuWidth = 553.f; 
	/**
	 * menuWidth, menuHeight and smallMargin follow the height ratio in scaleGroupTwo; the other
	 * group two values follow the width ratio.
	 */
	public float menuHeight = 96.f; 
	public float contentWidth = 1060.0f; 
	
	public float columnWidth = 338.f; 
	public float bannerWidth = 510.0f; 
	public float cardWidth = 166.0f; 
	public float cardHeight = 232.0f; 
	public float smallMargin = 43.f;
	public float thumbWidth = 320.0f; 
	public float detailWidth = 450.0f; 
	public float labelWidth = 150.0f; 
	public float labelHeight = 210.0f; 
	
	public float iconSize = 62.0f; 
	public float iconSpacing = 122.0f; 

	/**
	 * Catches its own exceptions, so a failure here reports and returns false without stopping
	 * groups three and four.
	 */
	private boolean scaleGroupTwo() {
		boolean result = true;
		try {
			this.menuWidth = this.scaleHeight(this.menuWidth);	
			this.menuHeight = this.scaleHeight(this.menuHeight);	
			this.contentWidth = this.scaleWidth(this.contentWidth);	
			this.smallMargin = this.scaleHeight(this.smallMargin);	
			this.columnWidth = this.scaleWidth(this.columnWidth);	
			this.bannerWidth = this.scaleWidth(this.bannerWidth);	
			this.cardWidth = this.scaleWidth(this.cardWidth);	
			this.cardHeight = this.scaleWidth(this.cardHeight);	
			this.thumbWidth = this.scaleWidth(this.thumbWidth);
			this.detailWidth = this.scaleWidth(this.detailWidth);
			this.labelWidth = this.scaleWidth(this.labelWidth);
			this.labelHeight = this.scaleWidth(this.labelHeight);
			this.iconSize = this.scaleWidth(this.iconSize);
			this.iconSpacing = this.scaleWidth(this.iconSpacing);
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(1, e);
			result = false;
		}
		return result;
	}
	
	// part 3
	public float buttonWidth = 204.f; 
	/**
	 * All group three values follow the width ratio, e.g. buttonWidth 204 on a 1920-wide screen
	 * becomes 306.
	 */
	public float listWidth = 300.0f; 
	public float buttonHeight = 112.f; 
	public float dividerHeight = 6.0f; 
	public float gridItemWidth = 176.0f; 
	public float gridItemHeight = 242.0f; 
	public float gridLargeItemWidth = 186.0f; 
	public float gridLargeItemHeight = 258.0f; 
	public float tabHeight = 66.0f; 
	public float tabWidth = 62.0f;
	
	private boolean scaleGroupThree() {
		boolean result = true;
		try {
			this.buttonWidth = this.scaleWidth(this.buttonWidth);
			this.listWidth = this.scaleWidth(this.listWidth);	
			this.buttonHeight  = this.scaleWidth(this.buttonHeight);
			this.dividerHeight = this.scaleWidth(this.dividerHeight);
			this.gridItemWidth = this.scaleWidth(this.gridItemWidth);
			this.gridItemHeight = this.scaleWidth(this.gridItemHeight);	
			this.gridLargeItemWidth = this.scaleWidth(this.gridLargeItemWidth);
			this.gridLargeItemHeight = this.scaleWidth(this.gridLargeItemHeight);
			this.tabHeight = this.scaleWidth(this.tabHeight);
			this.tabWidth = this.scaleWidth(this.tabWidth);
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(1, e);
			result = false;
		}
		return result;
	}
	
	// part 4
	public float panelWidth = 784.0f; 
	/**
	 * panelHeight, headerHeight and gapHeight use the height ratio; the other group four values
	 * use the width ratio.
	 */
	public float panelHeight = 84.0f; 
	public float sidebarWidth = 260.0f; 
	public float sidebarHeight = 524.0f; 
	public float headerHeight = 66.0f; 
	public float gapWidth = 130.0f; 
	public float gapHeight = 46.0f; 
	private boolean scaleGroupFour() {
		boolean result = true;
		try {
			this.panelWidth = this.scaleWidth(this.panelWidth);
			this.panelHeight = this.scaleHeight(this.panelHeight);	
			this.sidebarWidth  = this.scaleWidth(this.sidebarWidth);
			this.sidebarHeight = this.scaleWidth(this.sidebarHeight);
			this.headerHeight = this.scaleHeight(this.headerHeight);
			this.gapWidth = this.scaleWidth(this.gapWidth);	
			this.gapHeight = this.scaleHeight(this.gapHeight);
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(1, e);
			result = false;
		}
		return result;
	}
	
	// part 5
	public float rootWidth = 1280.f;
	/**
	 * Group five is scaled entirely on the width ratio, so rootWidth 1280 ends up equal to
	 * designWidth.
	 */
	public float drawerWidth = 290.0f;
	public float dialogWidth = 456.0f;
	public float dialogGap = 48.f;
	public float dialogHeight = 520.0f;
	/**
	 * Returns true whether or not an exception was caught, so groupFiveScaled is true after any
	 * run.
	 */
	private boolean scaleGroupFive() {
		try {
			this.rootWidth = this.scaleWidth(this.rootWidth);
			this.drawerWidth = this.scaleWidth(this.drawerWidth);
			this.dialogWidth = this.scaleWidth(this.dialogWidth);
			this.dialogGap = this.scaleWidth(this.dialogGap);	
			this.dialogHeight = this.scaleWidth(this.dialogHeight);
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(1, e);
		}
		return true;
	}
	
	// part 6
	public float pageWidth = 1280.0f; 
	/**
	 * Only statusHeight uses the height ratio in scaleGroupSix; the rest, pageHeight, barHeight
	 * and badgeHeight included, use the width ratio.
	 */
	public float pageHeight = 230.f; 
	public float barHeight = 70.f; 
	public float barGap = 40.0f; 
	public float scrollbarWidth = 46.f; 
	public float searchWidth = 1068.f; 
	public float searchHeight = 46.f; 
	public float badgeWidth = 260.0f; 
	public float badgeHeight = 166.0f; 
	public float statusHeight = 44.f; 
	/**
	 * As in group five, true is returned even after a caught exception.
	 */
	private boolean scaleGroupSix() {
		try {
			this.pageWidth = this.scaleWidth(this.pageWidth);
			this.pageHeight = this.scaleWidth(this.pageHeight);
			this.barHeight = this.scaleWidth(this.barHeight);
			this.barGap = this.scaleWidth(this.barGap);	
			this.scrollbarWidth = this.scaleWidth(this.scrollbarWidth);
			this.searchWidth = this.scaleWidth(this.searchWidth);	
			this.searchHeight = this.scaleWidth(this.searchHeight);
			this.badgeWidth = this.scaleWidth(this.badgeWidth);	
			this.badgeHeight = this.scaleWidth(this.badgeHeight);
			this.statusHeight = this.scaleHeight(this.statusHeight);
		} catch (Exception e) {
			e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(1, e);
		}
		return true;
	}
	
	public float scaleWidth(float value) {
		// The ratio is recomputed from the current designWidth on each call, e.g. 1920 / 1280 =
		// 1.5 turns 100 into 150.
		return this.multiply(value, (float) (this.designWidth / this.baseWidth));
	}

	public float scaleHeight(float value) {
		// Same pattern on the vertical axis, e.g. 1080 / 720 = 1.5.
		return this.multiply(value, (float) (this.designHeight / this.baseHeight));
	}

	public float scaleFont(float value) {
		// Text sizes follow the height ratio, giving the same result as scaleHeight.
		return this.multiply(value, (float) (this.designHeight / this.baseHeight));
	}

	/**
	 * 
	 * getDesignWidth:(获取屏幕宽度) <br/>
	 * 
	 * @return screen width
	 */
	public float getDesignWidth() {
		return this.designWidth;
	}

	/**
	 * 
	 * getDesignHeight:(获取屏幕高度) <br/>
	 * 
	 * @return screen height
	 */
	public float getDesignHeight() {
		return this.designHeight;
	}

	/**
	 * 
	 * getWidthRatio:(获取宽度缩放比) <br/>
	 * 
	 * @return (screen width)/(base width)
	 */
	public float getWidthRatio() {
		// For example a stored width of 1920 gives 1.5.
		return (float) (this.designWidth / this.baseWidth);
	}
	
	/**
	 * 
	 * scaleView:(缩放view的布局) <br/>
	 * 
	 * @param view
	 */
	public static void scaleView(View view) {
		// The static helpers use the instance field directly, so it is created first if nothing
		// has built it yet.
		if ( instance == null ) {
			DesignDimensions.getInstance();
		}
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// All four margins, top and bottom included, use the width ratio; the int casts truncate,
		// so 75 at ratio 1.5 becomes 112.
		if ((params != null) && (params instanceof ViewGroup.MarginLayoutParams)) {
			((ViewGroup.MarginLayoutParams) params).leftMargin = (int) instance.scaleWidth(((ViewGroup.MarginLayoutParams) params).leftMargin);
			((ViewGroup.MarginLayoutParams) params).rightMargin = (int) instance.scaleWidth(((ViewGroup.MarginLayoutParams) params).rightMargin);
			((ViewGroup.MarginLayoutParams) params).topMargin = (int) instance.scaleWidth(((ViewGroup.MarginLayoutParams) params).topMargin);
			((ViewGroup.MarginLayoutParams) params).bottomMargin = (int) instance.scaleWidth(((ViewGroup.MarginLayoutParams) params).bottomMargin);
		}
		if ((params != null) && (params instanceof ViewGroup.LayoutParams)) {
			// FILL_PARENT/MATCH_PARENT (-1) and WRAP_CONTENT (-2) are left alone so only explicit
			// pixel sizes scale; height too uses the width ratio.
			if ((params.height != ViewGroup.LayoutParams.FILL_PARENT) && (params.height != ViewGroup.LayoutParams.WRAP_CONTENT)) {
				params.height = (int) instance.scaleWidth(params.height);
			}
			if ((params.width != ViewGroup.LayoutParams.FILL_PARENT) && (params.width != ViewGroup.LayoutParams.WRAP_CONTENT)) {
				params.width = (int) instance.scaleWidth(params.width);
			}
		}
		if (params != null) {
			// Setting the params again makes the view apply the changed values on its next layout.
			view.setLayoutParams(params);
		}
		// Padding is read back as current pixels, so calling scaleView twice on one view scales it
		// twice.
		view.setPadding((int) instance.scaleWidth(view.getPaddingLeft()), (int) instance
				.scaleWidth(view.getPaddingTop()), (int) instance.scaleWidth(view
				.getPaddingRight()), (int) instance.scaleWidth(view.getPaddingBottom()));

		// getTextSize returns pixels, so the scaled size is set back in pixel units on the height
		// ratio, e.g. 24 px on a 1080-high screen becomes 36 px.
		if (view instanceof TextView) {
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) instance
					.scaleFont(((TextView) view).getTextSize()));
		}

	}
	

	/**
	 * 
	 * resetInstance:(reset this instance for next usage) <br/>
	 * 
	 * @return
	 */
	public static DesignDimensions resetInstance() {
		// The new instance keeps the field defaults: a 1280x720 design size, unscaled values and
		// no loadDimensions run, so every ratio is 1 until designWidth or designHeight change.
		instance = new DesignDimensions();
		return instance;
	}
	
	/**
	 * Same steps as scaleView but every margin, size and padding uses the height ratio; this
	 * differs when the screen is not 16:9, e.g. 1024x768 gives width ratio 0.8 and height ratio
	 * about 1.067.
	 */
	public static void scaleViewByHeight(View view) {
		if ( instance == null ) {
			DesignDimensions.getInstance();
		}
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if ((params != null) && (params instanceof ViewGroup.MarginLayoutParams)) {
			((ViewGroup.MarginLayoutParams) params).leftMargin = (int) instance.scaleHeight(((ViewGroup.MarginLayoutParams) params).leftMargin);
			((ViewGroup.MarginLayoutParams) params).rightMargin = (int) instance.scaleHeight(((ViewGroup.MarginLayoutParams) params).rightMargin);
			((ViewGroup.MarginLayoutParams) params).topMargin = (int) instance.scaleHeight(((ViewGroup.MarginLayoutParams) params).topMargin);
			((ViewGroup.MarginLayoutParams) params).bottomMargin = (int) instance.scaleHeight(((ViewGroup.MarginLayoutParams) params).bottomMargin);
		}
		if ((params != null) && (params instanceof ViewGroup.LayoutParams)) {
			if ((params.height != ViewGroup.LayoutParams.FILL_PARENT) && (params.height != ViewGroup.LayoutParams.WRAP_CONTENT)) {
				params.height = (int) instance.scaleHeight(params.height);
			}
			if ((params.width != ViewGroup.LayoutParams.FILL_PARENT) && (params.width != ViewGroup.LayoutParams.WRAP_CONTENT)) {
				params.width = (int) instance.scaleHeight(params.width);
			}
		}
		if (params != null) {
			view.setLayoutParams(params);
		}
		view.setPadding((int) instance.scaleHeight(view.getPaddingLeft()), (int) instance
				.scaleHeight(view.getPaddingTop()), (int) instance.scaleHeight(view
				.getPaddingRight()), (int) instance.scaleHeight(view.getPaddingBottom()));

		if (view instanceof TextView) {
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) instance
					.scaleFont(((TextView) view).getTextSize()));
		}
	}
}
