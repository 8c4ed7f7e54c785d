/*
 * Image tile holding a single ImageView that fills the layout. It takes bitmaps from a resource, a
 * drawable, a direct bitmap or a download. Downloads go through the application's shared loader: a
 * bitmap returned at once is shown immediately, otherwise RoundCornerImageListener delivers it
 * later if downloadPath still matches. The zoom factor, corner radius, width and image size are
 * stored here for owners such as CWGalaPreference and Top10Preference to read.
 */
package com.ixmefen.tv.view.preference;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixmefen.tv.app.BaseApplication;

public class RoundCornerPreference extends RelativeLayout implements Selectable {
    protected ImageView imageView;
    /**
     * Focus zoom factor, where 1 means no zoom; owners set 1.1, which gives an overflow of width ×
     * 0.05 per side.
     */
    protected float enlargePercent = 1f;
    protected float roundPx = 0f;
    protected int width = 0;
    /**
     * Latest requested URL, compared by RoundCornerImageListener to discard late results.
     */
    protected String downloadPath;

    protected int imageWidth, imageHeight;

    public RoundCornerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initImageView(context);
    }

    public RoundCornerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initImageView(context);
    }

    public RoundCornerPreference(Context context) {
        super(context);
        initImageView(context);
    }

    /**
     * Edits the ImageView's existing params in place; Top10Preference calls it during setup,
     * before the first layout.
     */
    public void setImageMargins(int left, int top, int right, int bottom) {
        LayoutParams params = (LayoutParams)imageView.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        params.rightMargin = right;
        params.bottomMargin = bottom;
    }
    
    protected void initImageView(Context context) {
        imageView = new ImageView(context);
        // FIT_START scales the image to fit while keeping its aspect ratio and aligns it to the
        // top-left.
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        addView(imageView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    }

    /**
     * Hook run just before a non-null bitmap is shown; it is empty here, so subclasses can
     * override it.
     */
    protected void onBitmapSet(Bitmap bitmap) {

    }
    
    public String getDownlaodPath() {
        return downloadPath;
    }

    @Override
    public Rect getSelectedRect() {
        return null;
    }

    public void setBaseImageBitmap(Bitmap bitmap) {
        // A null from a failed decode or cast leaves the current image in place.
        if (bitmap == null) {
            return;
        }
        onBitmapSet(bitmap);
        imageView.setImageBitmap(bitmap);
    }

    public void setBaseImageDrawable(Drawable drawable) {
        Bitmap bitmap = null;
        // A non-BitmapDrawable cast failure, or an Error such as running out of memory, is logged
        // and leaves bitmap null.
        try {
            BitmapDrawable bd = (BitmapDrawable)drawable;
            bitmap = bd.getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        
        setBaseImageBitmap(bitmap);
    }

    public void setBaseImageResource(int defaultDrawable) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(getResources(), defaultDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        
        setBaseImageBitmap(bitmap);
    }

    public void setDefaultImageBitmap(Bitmap bitmap) {
        // Skips the null check and onBitmapSet and puts the bitmap straight into the ImageView.
        imageView.setImageBitmap(bitmap);
    }

    public void setDownloadImagePath(String path) {
        // Stored before load so the listener's URL comparison already sees the new path.
        downloadPath = path;
        Bitmap bitmap = BaseApplication.getInstance().getCore().load(path, new RoundCornerImageListener(this));
        if (bitmap != null) {
            setBaseImageBitmap(bitmap);
        }
    }

    public void setEnlargePercent(float enlargePercent) {
        this.enlargePercent = enlargePercent;
    }

    public void setOnPreferenceSelectedListener(OnPreferenceSelectedListener listener) {
        
    }

    public void setRoundPx(float roundPx) {
        this.roundPx = roundPx;
    }
    
    public void setWidth(int width) {
        this.width = width;
    }
}
