/*
 * Converts pixel sizes laid out for a 1280x720 design to the current screen through one shared
 * instance. getInstance first builds it from DesignDimensions' stored screen size with no display
 * metrics, so density is 0. initWithContext then takes the size from preferences, falling back to
 * the display's pixels and then to the DesignDimensions size, and keeps the metrics. Scale methods
 * multiply by screen/1280 or screen/720, density methods first divide by the display density, and
 * convertView rewrites a whole view tree's sizes, margins, padding and text in place.
 */
package com.ixmefen.tv.config;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixmefen.tv.util.PrefsUtil;

public class ScreenSizeConverter {
	private static ScreenSizeConverter instance = null;
	/**
	 * Set by update as screen width over 1280 and height over 720, e.g. 1920x1080 gives 1.5 for
	 * both.
	 */
	public float widthScale;
	public float heightScale;
	public float screenHeight;
	public float screenWidth;
	public final float designHeight = 720.0F;

	public final float designWidth = 1280.0F ;
	public DisplayMetrics displayMetrics;
	/**
	 * Display density, or 0 when no metrics were given, in which case the density methods skip the
	 * division.
	 */
	public float density;

	private ScreenSizeConverter(float screenWidth, float screenHeight, DisplayMetrics screenMetrics) {
		this.update(screenWidth, screenHeight, screenMetrics);
	}

	public  static ScreenSizeConverter getInstance(){
		// Calling this also creates and scales DesignDimensions on first use.
		DesignDimensions config = DesignDimensions.getInstance();

		// check the static config data
		if ( instance == null ) {
			if ( config != null ) {
				instance = new ScreenSizeConverter(config.getDesignWidth(), config
						.getDesignHeight(), null);
			} else {
				instance = new ScreenSizeConverter(0, 0, null);
				Log.e("SizeConvertByScreen::onCreate()", "StaticData get failed");
			}
		}
		return instance;
	}

	/**
	 * 
	 * initWithContext:(initialize the instance with calculating local screen metrics) <br/>
	 * 
	 * @param ctx
	 * @return
	 */
	public static ScreenSizeConverter initWithContext(Context ctx) {
		// With a null context nothing is recomputed and the current instance is returned, null if
		// getInstance has not run yet.
		if ( ctx != null ) {
			DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
			updateScreenSize(metrics, ctx);
		}
		return instance;
	}

	private static ScreenSizeConverter updateScreenSize(DisplayMetrics metrics, Context ctx) {
		// Makes sure the instance exists before update is called on it.
		getInstance();
		// A stored 0 means no value, so the display pixels are used and then the DesignDimensions
		// size; a stored 1920 wins over the display's own width.
		int screenW = PrefsUtil.getInt2(ctx, "screenWidth", 0);
		int screenH = PrefsUtil.getInt2(ctx, "screenHeight", 0);
		if ( metrics != null ) {
			if ( screenW == 0 ) {
				screenW = metrics.widthPixels;
			}

			if ( screenH == 0 ) {
				screenH = metrics.heightPixels;
			}
		}
		if ( screenW == 0 ) {
			screenW = (int)DesignDimensions.getInstance().getDesignWidth();
		}
		if ( screenH == 0 ) {
			screenH = (int)DesignDimensions.getInstance().getDesignHeight();
		}
		instance.update(screenW, screenH, metrics);
		return instance;
	}
	
	private void update(float screenWidth, float screenHeight, DisplayMetrics screenMetrics) {
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		if ( screenMetrics == null ) {
			density = 0.0F;
		} else {
			density = screenMetrics.density;
		}
		// Recomputed on each update; sizes already applied to views are not converted again.
		widthScale = this.screenWidth / 1280.0F;
		heightScale = this.screenHeight / 720.0F;
		displayMetrics = screenMetrics;
	}

	public float scaleHeight(float f) {
		// Only positive values scale; 0 and the negative MATCH_PARENT (-1) and WRAP_CONTENT (-2)
		// pass through unchanged.
		return (f > 0.0F) ? f * heightScale : f;
	}
	
	public float scaleHeight(float f, ConvertMode mode) {
		// CONVERT_BY_WIDTH switches to the width ratio, while CONVERT_BY_HEIGHT and
		// CONVERT_BY_RATIO keep the height ratio; a null mode throws when the switch reads it.
		switch ( mode ) {
			case CONVERT_BY_WIDTH:
				return scaleWidth(f);
			default:
			case CONVERT_BY_HEIGHT:
				break;
		}
		return scaleHeight(f);
	}

	public float scaleWidth(float f) {
		return (f > 0.0F) ? f * widthScale : f;
	}

	public float scaleWidth(float f, ConvertMode mode) {
		// Mirror of the height overload: only CONVERT_BY_HEIGHT switches axes.
		switch ( mode ) {
			case CONVERT_BY_HEIGHT:
				return scaleHeight(f);
			default:
			case CONVERT_BY_WIDTH:
				break;
		}
		return scaleWidth(f);
	}

	public float densityToHeight(float f) {
		// Pixels become density-independent units before scaling, e.g. 100 px at density 2 and
		// heightScale 1.5 gives 100 / 2 * 1.5 = 75; with density 0 it is 150.
		if ( f > 0.0F ) {
			if ( density > 0.0F ) {
				f /= density;
			}
			f *= heightScale;
		}
		return f;
	}

	public float densityToHeight(float f, ConvertMode mode) {
		switch ( mode ) {
			case CONVERT_BY_WIDTH:
				return densityToWidth(f);
			default:
			case CONVERT_BY_HEIGHT:
				break;
		}
		return densityToHeight(f);
	}

	public float densityToWidth(float f) {
		if ( f > 0.0F ) {
			if ( density > 0.0F ) {
				f /= density;
			}
			f *= widthScale;
		}
		return f;
	}

	public float densityToWidth(float f, ConvertMode mode) {
		switch ( mode ) {
			case CONVERT_BY_HEIGHT:
				return densityToHeight(f);
			default:
			case CONVERT_BY_WIDTH:
				break;
		}
		return densityToWidth(f);
	}

	/**
	 * 
	 * applyLineSpacing:(set lineSpacing of a text view) <br/>
	 * 
	 * @param add
	 *            : add value of lineSpacing
	 * @param mult
	 *            : multiple value of lineSpacing
	 * @param view
	 * @param mode
	 *            : dimension of counting
	 */
	public void applyLineSpacing(float add, float mult, TextView view, ConvertMode mode) {
		// Only the extra spacing is a size and gets scaled; the multiplier is a factor and is
		// passed as given.
		if ( view != null ) {
			float the_add = scaleHeight(add, mode);
			view.setLineSpacing(the_add, mult);
		}
	}

	public void applyMaxSize(int height, int width, TextView view, ConvertMode mode) {
		if ( null != view ) {
			// A negative argument leaves that limit unchanged; results are truncated to int.
			if ( height >= 0 ) {
				view.setMaxHeight((int)scaleHeight(height, mode));
			}

			if ( width >= 0 ) {
				view.setMaxWidth((int)scaleWidth(width, mode));
			}
		}
	}

	public void applyMinSize(int height, int width, View view, ConvertMode mode) {
		if ( null != view ) {
			if ( height >= 0 ) {
				view.setMinimumHeight((int)scaleHeight(height, mode));
			}

			if ( width >= 0 ) {
				view.setMinimumWidth((int)scaleWidth(width, mode));
			}
		}
	}

	/**
	 * Sets the grid's layout height to the scaled value.
	 */
	public void convertHeight(int height, GridView grid, ConvertMode mode) {
		if ( null != grid ) {
			// Writes into the grid's existing layout params, which must not be null.
			grid.getLayoutParams().height = (int)scaleHeight(height, mode);
		}
	}

	public void applyColumnWidth(float width, GridView grid, ConvertMode mode) {
		if ( null != grid && width >= 0 ) {
			grid.setColumnWidth((int)scaleWidth(width, mode));
		}
	}
	/**
	 * 
	 * applyGridSpacing:(set spacing of a grid view, negative values leave it unchanged) <br/>
	 * 
	 * @param h_spacing
	 * @param v_spacing
	 * @param grid
	 */
	public void applyGridSpacing(float h_spacing, float v_spacing, GridView grid, ConvertMode mode) {
		if ( null != grid ) {
			// The first value sets vertical spacing on the height axis and the second horizontal
			// spacing on the width axis; a negative value skips that side.
			if ( h_spacing >= 0 ) {
				grid.setVerticalSpacing((int)scaleHeight(h_spacing, mode));
			}

			if ( v_spacing >= 0 ) {
				grid.setHorizontalSpacing((int)scaleWidth(v_spacing, mode));
			}
		}
	}

	public float convertFontSize(float f) {
		Log.i("SizeConvertByScreen::convertFromPx()", "convert before : " + "fontSize = " + f);
		float result= f;
		// Dividing by scaledDensity turns pixels into sp, which are scaled on the height ratio and
		// set as pixels: 36 px at scaledDensity 2 and heightScale 1.5 gives 27.
		if (this.displayMetrics!=null)
			result = result / this.displayMetrics.scaledDensity;
		result = scaleHeight(result);
		Log.i("SizeConvertByScreen::convertFromPx()", "result : " + "fontSize = " + result);
		return (result) ;
	}

	public void convertTextSize(TextView view) {
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertFontSize(view.getTextSize()));
		// Drawable padding uses density and the width ratio regardless of the mode used for the
		// rest of the view.
		view.setCompoundDrawablePadding((int)densityToWidth(view.getCompoundDrawablePadding()));
	}
	
	public void convertView(View view) {
		// CONVERT_BY_RATIO keeps each dimension on its own axis, and no view is excluded.
		convertView(view, null, ConvertMode.CONVERT_BY_RATIO);
	}
	/**
	 * 
	 * convertView:(adapt a view and its children, skipping the given ids) <br/>
	 * 
	 * @param view
	 *            : the view to adapt
	 */
	public void convertView(View view, int[] excepts, ConvertMode mode) {
		if ( view == null ) {
			return;
		}

		// A matching id returns before any change, so the excluded view and its whole subtree stay
		// as they are; negative entries such as View.NO_ID never match.
		if ( excepts != null ) {
			int view_id = view.getId();
			for ( int idx = 0; idx < excepts.length; idx++ ) {
				if ( excepts[idx] >= 0 && view_id == excepts[idx] ) {
					return;
				}
			}
		}

		// change dimensions in layout params for the view
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Negative sentinel sizes pass through the density methods unchanged, so MATCH_PARENT and
		// WRAP_CONTENT survive conversion.
		if ( null != params ) {
			params.height = (int)densityToHeight((float)params.height, mode);
			params.width = (int)densityToWidth((float)params.width, mode);
			// aqui vou alterar tb os margins se houver
			if ( params instanceof ViewGroup.MarginLayoutParams ) {
				convertMargins((ViewGroup.MarginLayoutParams)params, mode);
			}
			view.setLayoutParams(params);
		}

		// change dimensions of the view's padding attribute
		int left = (int)densityToWidth((float)view.getPaddingLeft(), mode);
		// Conversions act on current values, so converting the same tree twice scales it twice.
		int right = (int)densityToWidth((float)view.getPaddingRight(), mode);
		int top = (int)densityToHeight((float)view.getPaddingTop(), mode);
		int bottom = (int)densityToHeight((float)view.getPaddingBottom(), mode);
		view.setPadding(left, top, right, bottom);

		// change the text size for a text view
		if ( view instanceof TextView ) {
			convertTextSize((TextView)view);
		}

		// Recurses into the children after this view is done, with the same excepts and mode.
		if ( view instanceof ViewGroup ) {
			convertChildren((ViewGroup)view, excepts, mode);
		}
	}

	public void convertChildren(ViewGroup container, int[] excepts, ConvertMode mode) {
		for ( int idx = container.getChildCount() - 1; idx >= 0; idx-- ) {
			View child = container.getChildAt(idx);
			convertView(child, excepts, mode);
		}
	}

	public void convertMargins(ViewGroup.MarginLayoutParams params, ConvertMode mode) {
		// Left and right follow the width conversion and top and bottom the height conversion,
		// swapped per mode like the padding.
		params.leftMargin = (int)densityToWidth((float)params.leftMargin, mode);
		params.rightMargin = (int)densityToWidth((float)params.rightMargin, mode);
		params.topMargin = (int)densityToHeight((float)params.topMargin, mode);
		params.bottomMargin = (int)densityToHeight((float)params.bottomMargin, mode);
	}
}
