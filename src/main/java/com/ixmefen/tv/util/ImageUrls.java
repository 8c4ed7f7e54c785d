package com.ixmefen.tv.util;

import android.text.TextUtils;

public class ImageUrls {

    /**
     * Get thumbnail url of a video
     * @param logoImgPath video's thumbnail path
     * @return thumbnail url of a video
     */
    public static String getThumbnailUrl(String logoImgPath) {
        String ret = null;
        if (logoImgPath == null || TextUtils.isEmpty(logoImgPath) || !logoImgPath.contains("/")) {
            return ret;
        }
        String params[] = logoImgPath.split("/");
        ret = "http://i-" + params[0] + ".imagecdn.example/crop/" + params[1] + "/thumb.jpg";
        return ret;
    }

    /**
     * return an image url, cropped to user specified size
     * @param path image path
     * @param width crop width
     * @param height crop height
     * @return url of the cropped image
     */
    public static String getCroppedImageUrl(String path, int width, int height) {
        String ret = null;
        if (path == null || TextUtils.isEmpty(path) || !path.contains("/")) {
            return ret;
        }
        // Null, empty or slash-free paths return null before the size is checked. Otherwise width
        // and height must both be positive.
        if (width <= 0) {
            throw new IllegalArgumentException("convertToImageUrl width <= 0");
        }
        if (height <= 0) {
            throw new IllegalArgumentException("convertToImageUrl height <= 0");
        }
        String[] params = path.split("/");
        // For example, "12/abc" at 200x100 gives ".../crop/abc(200x100)/thumb.jpg".
        ret = "http://i-" + params[0] + ".imagecdn.example/crop/" + params[1] + "(" + width + "x" + height + ")/"+"thumb.jpg";
        return ret;
    }

    /**
     * get a logo url
     * @param logoPath logo path
     * @return url of logo, in png format
     */
    public static String getLogoUrl(String logoPath) {
        // logoPath is inserted verbatim, with no check.
        return "http://v4.imagecdn.example/logo/normal/" + logoPath + ".png";
    }
}
