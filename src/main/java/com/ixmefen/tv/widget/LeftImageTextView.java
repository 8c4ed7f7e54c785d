/*
 * A horizontal LinearLayout holding an ImageView followed by a TextView, created in code by every
 * constructor through initViews. The image setters forward to the left ImageView and the text
 * setters to the right TextView. Both children are also exposed through getters for styling not
 * covered by the setters.
 */
package com.ixmefen.tv.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 描述：左侧图标-右侧文字
 */
public class LeftImageTextView extends LinearLayout {
    private TextView rightText;
    private ImageView leftImage;

    public LeftImageTextView(Context context) {
        super(context);
        initViews();
    }

    public LeftImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LeftImageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // The image is added before the text, so in the horizontal orientation it sits on the
        // left. Each constructor calls this after super, so getContext is available.
        setOrientation(HORIZONTAL);
        rightText = new TextView(getContext());
        leftImage = new ImageView(getContext());
        this.addView(leftImage);
        this.addView(rightText);
    }

    /**
     * Takes an explicit unit such as TypedValue.COMPLEX_UNIT_PX, unlike setTextSize below, which
     * uses the TextView default of scaled pixels.
     */
    public void setRightTextSize(int unit, float size) {
        rightText.setTextSize(unit, size);
    }

    /**
     * Padding applies only to the image, which is one way to space it from the text.
     */
    public void setLeftImagePadding(int left, int top, int right, int bottom) {
        leftImage.setPadding(left, top, right, bottom);
    }

    public ImageView getLeftImg() {
        return leftImage;
    }


    public TextView getRightTxt() {
        return rightText;
    }

    public void setImageBitmap(Bitmap bm) {
        leftImage.setImageBitmap(bm);
    }

    public void setImageDrawable(Drawable drawable) {
        leftImage.setImageDrawable(drawable);
    }

    public void setImageLevel(int level) {
        leftImage.setImageLevel(level);
    }

    public void setImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    /**
     * Takes a View visibility constant; with View.GONE the image gives up its space and the text
     * moves to the left edge.
     */
    public void setLeftImageVisible(int visibility) {
        leftImage.setVisibility(visibility);
    }

    /**
     * Caps the text at the given number of lines.
     */
    public void setMaxLines(int maxlines) {
        rightText.setMaxLines(maxlines);
    }

    public void setText(CharSequence text) {
        rightText.setText(text);
    }

    public void setTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setTextColor(ColorStateList colors) {
        rightText.setTextColor(colors);
    }

    public void setTextSize(float size) {
        rightText.setTextSize(size);
    }
}
