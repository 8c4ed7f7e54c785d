/*
 * Focusable poster tile: a RoundCornerPreference image with a single-line marquee title below it,
 * sized through DesignDimensions. On focus gain the image scales from 1 to 1.1 over 150 ms and
 * stays enlarged, and CWGalaFocusListener moves the title down by the image's vertical growth. On
 * focus loss the image scales back over 100 ms. getDrawingRect and getSelectedRect are widened by
 * the zoom growth. setCWGalaBean fills the title and starts a 240×340 cropped image download.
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
import com.ixmefen.tv.model.SearchItem;

public class CWGalaPreference extends RelativeLayout implements Selectable {
    private SearchItem bean;

    protected RoundCornerPreference roundCornerView;
    protected TextView titleView;
    /**
     * Mirrors the view's focus; read by CWGalaTitleView.isFocused and by CWGalaFocusListener when
     * the zoom starts.
     */
    boolean focused = false;
	
    public CWGalaPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }
    
    public CWGalaPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CWGalaPreference(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Runs after both children exist; the 240×340 image size matches the crop requested in
     * setCWGalaBean.
     */
    private void configure(Context context) {
        roundCornerView.setEnlargePercent(1.1f);
        roundCornerView.setRoundPx(DesignDimensions.getInstance().scaleHeight(10));
        
        roundCornerView.setWidth((int)DesignDimensions.getInstance().scaleHeight(161));
        
        roundCornerView.imageWidth = 240;
        roundCornerView.imageHeight = 340;
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }
    
    private Animation getZoomInAnimation() {
        // Pivot y is half the image height as a fraction of the whole tile's height; for example,
        // an image of 229 in a tile of 300 gives about 0.38. As a RELATIVE_TO_SELF pivot, it is
        // applied to the image's own height.
        float y2 = roundCornerView.getHeight() / 2f / this.getHeight();
        Animation a = new ScaleAnimation(roundCornerView.enlargePercent, 1f, roundCornerView.enlargePercent, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, y2);
        
        // setFillAfter holds the end scale of 1 once the shrink finishes.
        a.setFillAfter(true);
        a.setDuration(100);
        return a;
    }
    
    private Animation getZoomOutAnimation() {
        float y2 = roundCornerView.getHeight() / 2f / this.getHeight();
        // Uses the same pivot, scales from 1 up to enlargePercent and holds it with setFillAfter,
        // so the image stays enlarged while focused.
        Animation a = new ScaleAnimation(1f, roundCornerView.enlargePercent, 1f, roundCornerView.enlargePercent, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, y2);
        a.setFillAfter(true);
        a.setDuration(150);
        return a;
    }

    protected void initViews(Context context) {
        roundCornerView = new RoundCornerPreference(context);
        // Id 10001 is the anchor for the title's BELOW rule.
        roundCornerView.setId(10001);
        RelativeLayout.LayoutParams imageparams = new LayoutParams((int)DesignDimensions.getInstance().scaleHeight(161), (int)DesignDimensions.getInstance().scaleHeight(229));
        imageparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageparams.setMargins((int)DesignDimensions.getInstance().scaleHeight(19), (int)DesignDimensions.getInstance().scaleHeight(20), (int)DesignDimensions.getInstance().scaleHeight(19), 0);
        addView(roundCornerView, imageparams);

        titleView = new CWGalaTitleView(this, context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DesignDimensions.getInstance().scaleFont(24));
        titleView.setSingleLine(true);
        // A marquee scrolls only while the TextView reports focus, which CWGalaTitleView ties to
        // this tile's focused flag rather than to its own focus.
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        
        RelativeLayout.LayoutParams params1 = new LayoutParams((int)DesignDimensions.getInstance().scaleHeight(161), (int)DesignDimensions.getInstance().scaleHeight(43));
        params1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params1.addRule(RelativeLayout.BELOW, 10001);
        addView(titleView, params1);
        configure(context);
    }
    
    public SearchItem getCWGalaBean() {
        return bean;
    }
	
	@Override
    public void getDrawingRect(Rect outRect) {
        super.getDrawingRect(outRect);
        // Horizontal overflow per side of the zoomed image; a width of 161 gives (int)(161 × 0.1 /
        // 2) = 8.
        int offsetX = (int)(roundCornerView.getWidth() * (roundCornerView.enlargePercent - 1) / 2);

        // widen horizontally by the zoom overflow plus an extra margin
        int padding = (int)DesignDimensions.getInstance().scaleHeight(35);       
        outRect.left -= (offsetX + padding);
        outRect.right +=(offsetX + padding);
    }
    
    @Override
    protected void onFocusChanged(final boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Set before the animations start so that CWGalaFocusListener and the title's isFocused
        // already see the new state.
        focused = gainFocus;
        // Vertical growth per side; a height of 229 gives (int)11.45 = 11, which becomes the
        // title's top margin.
        int offsetY = (int)(roundCornerView.getHeight() * (roundCornerView.enlargePercent - 1) / 2);
        if (gainFocus) {
            Animation a = getZoomOutAnimation();
            a.setAnimationListener(new CWGalaFocusListener(this, offsetY));
            roundCornerView.startAnimation(a);
            
            CharSequence text = titleView.getText();
            // Re-setting the same text makes the title lay out again now that isFocused reports
            // true.
            titleView.setText(text);
        } else {
            Animation a = getZoomInAnimation();
            a.setAnimationListener(new CWGalaUnfocusListener(this));
            roundCornerView.startAnimation(a);
        }
    }
	
	public void setCWGalaBean(SearchItem bean) {
        this.bean = bean;
        // bean must be non-null, since its name and image URL are read directly.
        setTitle(bean.getName());
        setDownloadImagePath(com.ixmefen.tv.util.ImageUrls.getCroppedImageUrl(bean.getImageUrl(), 240, 340));
    }
	
	public void setDefaultImageBitmap(Bitmap bitmap) {
        roundCornerView.setDefaultImageBitmap(bitmap);	    
	}

	public void setDownloadImagePath(String downloadPath) {
        roundCornerView.setDownloadImagePath(downloadPath);
	}

    public void setOnPreferenceSelectedListener(OnPreferenceSelectedListener listener) {
        
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public Rect getSelectedRect() {
        // 获取在整个屏幕内的绝对坐标 
        int[] location = new int[2]; 
        // Covers the image at full zoom plus 6 px; for a 161×229 image it reaches 8 + 6 = 14 px
        // past the left and right edges and 11 + 6 = 17 px past the top and bottom.
        roundCornerView.getLocationOnScreen(location); 

        int x = location[0]; 
        int y = location[1]; 
        
        int end_x = location[0] + roundCornerView.getWidth(); 
        int end_y = location[1] + roundCornerView.getHeight();

        //根据焦点图放大倍率来计算左上角坐标 
        int roffsetx = (int)(roundCornerView.getWidth() * (roundCornerView.enlargePercent - 1) / 2);
        int roffsety = (int)(roundCornerView.getHeight() * (roundCornerView.enlargePercent - 1) / 2);
        
        int padding = 6;       

        Rect rect = new Rect(x - padding - roffsetx, y - padding - roffsety
                            , end_x + padding + roffsetx, end_y + padding + roffsety);
        
        return rect;
    }

}
