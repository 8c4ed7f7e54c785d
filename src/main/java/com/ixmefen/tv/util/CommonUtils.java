/*
 * Static helpers for display units, rounded progress drawables, a cached font, time formatting,
 * package version lookup and external-storage checks. The version, storage and similar helpers
 * catch any Exception, print it, report it through AnalyticsTracker.trackThreadError as a
 * main-thread error, and return a fallback value instead of throwing.
 */
package com.ixmefen.tv.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;

import java.io.File;

public class CommonUtils {
    
    /**
     * The font is loaded by the first getFontTypeface call and shared afterwards.
     */
    private static Typeface typeface = null;
    
    public static int dipToPx(Context context, float dipValue) { 
        // applyDimension scales by display density and the cast truncates, e.g. 10 dip at density
        // 1.5 gives 15 px, and 3 dip at 1.5 gives 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics()); 
    } 
    
    /**
     * Rebuilds a drawable with rounded corners. A LayerDrawable is copied layer by layer, handling
     * each layer recursively, and layers whose ID is progress or secondaryProgress are wrapped in
     * a ClipDrawable so a ProgressBar's level can reveal them from the left. A bitmap becomes a
     * rounded ShapeDrawable painted with that bitmap; anything else comes back unchanged.
     */
    public static Drawable  applyRoundedShader(Drawable drawable, boolean fromClipLayer) {
        if(drawable instanceof LayerDrawable){
            LayerDrawable ld = (LayerDrawable) drawable;
            int length = ld.getNumberOfLayers();
            Drawable [] drawables = new Drawable[length];
            for(int i=0;i<length;i++){
                int id = ld.getId(i);
                Drawable d = ld.getDrawable(i);
                
                drawables[i] = applyRoundedShader(d,id == android.R.id.progress ||(id == android.R.id.secondaryProgress));
            }
            LayerDrawable newLayerDrawable = new LayerDrawable(drawables);
            
            // IDs must be copied to the new LayerDrawable, because ProgressBar finds its progress
            // layers by those IDs.
            for(int i=0;i<length;i++){
                int id = ld.getId(i);
                newLayerDrawable.setId(i, id);
            }
            return newLayerDrawable;
        }else if(drawable instanceof BitmapDrawable){
            BitmapDrawable dBitmapDrawable = (BitmapDrawable)drawable;
            Bitmap mBitmap =  dBitmapDrawable.getBitmap();
            ShapeDrawable shapeDrawableBg = new  ShapeDrawable( createRoundRectShape() );
            // The bitmap repeats horizontally to fill any width, and its edge pixels stretch
            // vertically.
            BitmapShader bitmapShaderBg = new  BitmapShader(mBitmap,  Shader.TileMode.REPEAT, Shader.TileMode.CLAMP );         
            shapeDrawableBg.getPaint().setShader(bitmapShaderBg); 
            if(fromClipLayer){
                // Gravity.LEFT with HORIZONTAL clipping shows the shape from the left edge in
                // proportion to the drawable's level: 0 hides it and 10000 shows all of it.
                ClipDrawable clipdrawable = new ClipDrawable(shapeDrawableBg, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                return clipdrawable;
            }
            return shapeDrawableBg;
        }
        return drawable;
    }
    
    private static Shape createRoundRectShape() {
        // Eight radii, an x and y pair for each of the four corners, all 5 pixels; the null inset
        // and inner radii give a filled shape.
        int r = 5;
        float [] outerR = new float[] {r, r, r, r, r, r, r, r};
        return new RoundRectShape(outerR, null, null);
    }
    
    public static Typeface getFontTypeface(Context context){
        // Only the first caller's context is used to load the asset.
        if(typeface == null){
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Georgia_Bold_Italic_Mod.ttf");
        }
        return typeface;
    }
    
    /**
     * Splits milliseconds into h:mm:ss with zero-padded minutes and seconds and no cap or padding
     * on hours, e.g. 3725000 ms is 3725 s, giving 1:02:05; leftover milliseconds are dropped.
     */
    public static String formatDuration(int duration) {
        int secondTotal = duration / 1000;
        int remainSecond = secondTotal % 60;
        int remainMinute = (secondTotal / 60) % 60;
        int hour = (secondTotal / 60) / 60;
        String sHour = String.valueOf(hour);
        String sMin = remainMinute < 10 ? ("0" + String.valueOf(remainMinute)) : String
                .valueOf(remainMinute);
        String sSec = remainSecond < 10 ? ("0" + String.valueOf(remainSecond)) : String
                .valueOf(remainSecond);
        return (sHour + ":" + sMin + ":" + sSec);
    }
    
    public static String getVersionName(Context context){
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName gives the empty string, as does any lookup failure.
            if(versionName == null || versionName.length() <= 0){
                versionName = "";
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            AnalyticsTracker.getInstance().trackThreadError(AnalyticsTracker.THREAD_MAIN, e);
        }
        return versionName;
    }
    
    /**
     * Checks whether external storage is mounted, readable and writable.
     * 
     * @return true if external storage can be read and written
     */
    public static boolean isExternalStorageReady() {
        boolean rslt = false;
        boolean rs = false;
        boolean ws = false;

        try {
            String state = Environment.getExternalStorageState();
            rslt = Environment.MEDIA_MOUNTED.equals(state);
            if (rslt) {
                File f = new File(Environment.getExternalStorageDirectory()
                        .getAbsolutePath());
                rs = f.canRead();
                ws = f.canWrite();
            }
        } catch (Exception e) {
            e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(AnalyticsTracker.THREAD_MAIN, e);
        }
        // Readiness needs the media state to be mounted and the root directory to be both readable
        // and writable; an exception leaves the result false.
        return ws && rs;
    }
    
    /**
     * Returns true for an existing directory and the mkdirs result when nothing exists at the
     * path. It also returns true when some other file already occupies the path.
     */
    public static boolean ensureDirectory(String dir) {
        File f = new File(dir);
        if (f.isDirectory()) {
            return true;
        } else {
            if (!f.exists()) {
                return f.mkdirs();
            }
        }
        return true;
    }
    
    public static int getVersionCode(Context context){
        // -1 is returned when the package lookup fails.
        int versionCode = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
			AnalyticsTracker.getInstance().trackThreadError(AnalyticsTracker.THREAD_MAIN, e);
        }
        return versionCode;
    }
}
