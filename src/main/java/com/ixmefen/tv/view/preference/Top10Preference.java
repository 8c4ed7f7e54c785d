/*
 * Focusable video poster tile: a RoundCornerPreference image inset by a small margin, with a
 * single-line marquee title below it, sized mostly through DesignDimensions.scaleWidth. On focus
 * gain the image scales from 1 to 1.1 about its center over 150 ms and stays enlarged, and
 * Top10FocusListener moves the title down by the vertical growth. On focus loss it shrinks back
 * over 100 ms. getDrawingRect extends the tile on all four sides. setEntryBean fills the title and
 * starts a 320×450 cropped image download.
 */
package com.ixmefen.tv.view.preference;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmefen.tv.config.DesignDimensions;
import com.ixmefen.tv.model.VideoBase;

public class Top10Preference extends RelativeLayout implements Selectable {
    private VideoBase bean;

    protected RoundCornerPreference roundCornerView;
    protected TextView titleView;
    /**
     * Mirrors the view's focus; read by Top10TitleView.isFocused and by Top10FocusListener.
     */
    boolean focused = false;
	
    public Top10Preference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }
    
    public Top10Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Top10Preference(Context context) {
        super(context);
        initViews(context);

    }

    /**
     * The 320×450 image size matches the crop requested in setEntryBean.
     */
    private void configure(Context context) {
        roundCornerView.setEnlargePercent(1.1f);
        roundCornerView.setRoundPx(DesignDimensions.getInstance().scaleWidth(10));
        
        roundCornerView.setWidth((int)DesignDimensions.getInstance().scaleWidth(213));
        
        roundCornerView.imageWidth = 320;
        roundCornerView.imageHeight = 450;

        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }
    
    private Animation getZoomInAnimation() {
        // Pivot is the image's center, unlike CWGalaPreference's computed y; the image shrinks
        // from enlargePercent back to 1 and holds that scale.
        Animation a = new ScaleAnimation(roundCornerView.enlargePercent, 1f, roundCornerView.enlargePercent, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setFillAfter(true);
        a.setDuration(100);
        return a;
    }
    
    private Animation getZoomOutAnimation() {
        // Grows from 1 to enlargePercent about the center and holds that scale through
        // setFillAfter while focused.
        Animation a = new ScaleAnimation(1f, roundCornerView.enlargePercent, 1f, roundCornerView.enlargePercent, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setFillAfter(true);
        a.setDuration(150);
        return a;
    }

    protected void initViews(Context context) {
        roundCornerView = new RoundCornerPreference(context);
        roundCornerView.setId(10001);
        int diff = (int)DesignDimensions.getInstance().scaleWidth(6);
        // Insets the ImageView by 6 scaled units on every side inside the 225×312 image area;
        // getSelectedRect removes the same inset.
        roundCornerView.setImageMargins(diff, diff, diff, diff);
        RelativeLayout.LayoutParams imageparams = new LayoutParams((int)DesignDimensions.getInstance().scaleWidth(225), (int)DesignDimensions.getInstance().scaleWidth(312));
        imageparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Id 10001, set above, anchors the title's BELOW rule.
        imageparams.setMargins((int)DesignDimensions.getInstance().scaleWidth(13), (int)DesignDimensions.getInstance().scaleWidth(32), (int)DesignDimensions.getInstance().scaleWidth(13), 0);
        addView(roundCornerView, imageparams);

        titleView = new Top10TitleView(this, context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DesignDimensions.getInstance().scaleFont(27));
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        
        RelativeLayout.LayoutParams params1 = new LayoutParams((int)DesignDimensions.getInstance().scaleWidth(225), (int)DesignDimensions.getInstance().scaleHeight(67));
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.addRule(RelativeLayout.BELOW, 10001);
        addView(titleView, params1);
        configure(context);
    }
	
	@Override
    public void getDrawingRect(Rect outRect) {
        super.getDrawingRect(outRect);
        // Horizontal overflow per side; an image width of 225 gives (int)11.25 = 11.
        int offsetX = (int)(roundCornerView.getWidth() * (roundCornerView.enlargePercent - 1) / 2);

        // widen horizontally by the zoom overflow plus an extra margin
        int padding = (int)DesignDimensions.getInstance().scaleWidth(13);       
        outRect.left -= (offsetX + padding);
        outRect.right +=(offsetX + padding);

        // Unlike CWGalaPreference, also extends the rect 60 scaled units above and 68 below.
        int offsetTop = (int)DesignDimensions.getInstance().scaleWidth(60);
        outRect.top -= offsetTop;

        int offsetBottom = (int)DesignDimensions.getInstance().scaleWidth(68);
        outRect.bottom += offsetBottom;
    }
    
    

    public VideoBase getEntryBean() {
        return bean;
    }
    
    @Override
    public Rect getSelectedRect() {
        // 获取在整个屏幕内的绝对坐标 
        int[] location = new int[2]; 
        // Starts from the inset ImageView area: the screen position moves in by the margin, and
        // width and height shrink by twice that.
        roundCornerView.getLocationOnScreen(location); 
        
        int padding = (int)DesignDimensions.getInstance().scaleWidth(6); 
        int x = location[0]  + padding; 
        int y = location[1] + padding; 
        
        int end_x = x + (roundCornerView.getWidth() -2 * padding); 
        int end_y = y + (roundCornerView.getHeight() -2 * padding);

        //根据焦点图放大倍率来计算左上角坐标 
        int roffsetx = (int)(this.getWidth() * (roundCornerView.enlargePercent - 1) / 2);
        int roffsety = (int)(roundCornerView.getHeight() * (roundCornerView.enlargePercent - 1) / 2);

        Rect rect = new Rect(x - 6 - roffsetx, y - 6 - roffsety
                            , end_x + 6 + roffsetx, end_y + 6 + roffsety);
        
        return rect;
    }

    @Override
    protected void onFocusChanged(final boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Set before the animations start so the focus listener and the title's isFocused see the
        // new state.
        focused = gainFocus;
        // Vertical growth per side; an image height of 312 gives (int)15.6 = 15, which becomes the
        // title's top margin.
        int offsetY = (int)(roundCornerView.getHeight() * (roundCornerView.enlargePercent - 1) / 2);
        if (gainFocus) {
            Animation a = getZoomOutAnimation();
            a.setAnimationListener(new Top10FocusListener(this, offsetY));
            roundCornerView.startAnimation(a);
            
            CharSequence text = titleView.getText();
            // Re-setting the same text makes the title lay out again now that isFocused reports
            // true.
            titleView.setText(text);
        } else {
            Animation a = getZoomInAnimation();
            a.setAnimationListener(new Top10UnfocusListener(this));
            roundCornerView.startAnimation(a);
        }
    }
	
	public void setDefaultImageBitmap(Bitmap bitmap) {
        roundCornerView.setDefaultImageBitmap(bitmap);	    
	}

	public void setDownloadImagePath(String downloadPath) {
        roundCornerView.setDownloadImagePath(downloadPath);
	}

	public void setEntryBean(VideoBase bean) {
        this.bean = bean;
        // bean must be non-null, since its name and image URL are read directly.
        setTitle(bean.getName());
        setDownloadImagePath(com.ixmefen.tv.util.ImageUrls.getCroppedImageUrl(bean.getImageUrl(), 320, 450));
    }

    public void setOnPreferenceSelectedListener(OnPreferenceSelectedListener listener) {
        
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
