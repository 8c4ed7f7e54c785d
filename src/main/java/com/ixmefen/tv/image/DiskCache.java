/*
 * Stores decoded bitmaps as PNG files in StorageDirs.cacheDir, one per URL, named by the MD5 hex
 * of the URL plus ".cache". Constructing the cache trims the directory once. Reads reset a file's
 * modification time, and trimming deletes the oldest-modified files first, so eviction follows
 * least-recent use. Writes are skipped while free external storage is below minFreeMb.
 */
package com.ixmefen.tv.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;

import com.ixmefen.tv.util.AnalyticsTracker;
import com.ixmefen.tv.util.StorageDirs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class DiskCache {
    /**
     * Both are in megabytes: maxSizeMb caps the total size of .cache files, and minFreeMb is the
     * free-space floor below which writes stop and a trim is triggered.
     */
    private static int maxSizeMb = 50;
    private static int minFreeMb = 50;

    public DiskCache() {
        trimToLimit(getCacheDir());
    }

    /**
     * Free blocks times block size divided by 1 MiB, truncated. Example: 10000 blocks of 4096
     * bytes give 40,960,000 bytes, so 39. Any exception yields 0, which blocks writes and forces a
     * trim.
     */
    private int availableSpaceMb() {
        try {
            StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            int availableSize = (int) ((double) fs.getAvailableBlocks() * fs.getBlockSize() / 1048576.0d);
            return availableSize;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * File names are appended to this path directly, so it needs a trailing separator.
     */
    private String getCacheDir() {
        return StorageDirs.cacheDir;
    }

    /**
     * Returns true at once for a missing or empty directory. Otherwise it needs mounted storage
     * and trims when .cache files exceed 50 MB or free space is under 50 MB. It returns true only
     * when free space afterwards exceeds maxSizeMb.
     */
    private boolean trimToLimit(String cacheDir) {
        int removeCount;
        boolean ret = false;
        File[] cacheFiles = new File(cacheDir).listFiles();
        if (cacheFiles == null || cacheFiles.length == 0) {
            return true;
        }
        String state = Environment.getExternalStorageState();
        if (state.equals("mounted")) {
            int totalPictureSize = 0;
            for (int i = 0; i < cacheFiles.length; i++) {
                if (cacheFiles[i].getName().contains(".cache")) {
                    totalPictureSize = (int) (totalPictureSize + cacheFiles[i].length());
                }
            }
            if (totalPictureSize > maxSizeMb * 1048576 || minFreeMb > availableSpaceMb()) {
                // delete the least recently modified files first
                removeCount = (int) ((0.4d * cacheFiles.length) + 1.0d);
                Arrays.sort(cacheFiles, new FileAgeComparator(this));
                // removeCount is 40% of all listed files plus one, truncated, counting non-cache
                // files too: 20 files give 9. Only .cache names among those oldest entries are
                // deleted.
                for (int i2 = 0; i2 < removeCount && i2 < cacheFiles.length; i2++) {
                    if (cacheFiles[i2].getName().contains(".cache")) {
                        cacheFiles[i2].delete();
                    }
                }
            }
            if (availableSpaceMb() > maxSizeMb) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * The same URL always maps to the same name, so a write replaces the earlier file.
     */
    private String cacheFileName(String urlString) {
        return String.valueOf(md5Hex(urlString)) + ".cache";
    }

    /**
     * Each digest byte becomes two lowercase hex digits, so a full digest gives 32 characters.
     */
    private String md5Hex(String str) {
        String rt = "";
        try {
            MessageDigest mlDigest = MessageDigest.getInstance("MD5");
            mlDigest.update(str.getBytes());
            byte[] md5Hash = mlDigest.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < md5Hash.length; i++) {
                // The mask turns a signed byte into 0 to 255, e.g. -1 becomes 255 and prints "ff";
                // values up to 15 get a leading zero.
                int value = md5Hash[i] & 0xff;
                String hex = Integer.toHexString(value);
                if (value <= 15) {
                    hex = "0" + hex;
                }
                hexString.append(hex);
            }
            String rt2 = hexString.toString();
            return rt2;
        } catch (NoSuchAlgorithmException e) {
            AnalyticsTracker.getInstance().trackThreadError(2, e);
            return rt;
        }
    }

    /**
     * Returns null when no file exists. A file that fails to decode is deleted, so the next load
     * downloads the image again. A decode that runs out of memory is reported and returns null.
     */
    public Bitmap getBitmap(String url) {
        File cacheFile = new File(String.valueOf(getCacheDir()) + cacheFileName(url));
        boolean isExist = cacheFile.exists();
        try {
            if (!isExist) {
                return null;
            }
            Bitmap bm = BitmapFactory.decodeFile(String.valueOf(getCacheDir()) + cacheFileName(url));
            if (bm == null) {
                cacheFile.delete();
                return null;
            }
            // Resetting the modification time on each hit keeps often-used files away from the
            // front of the trim order.
            touchFile(String.valueOf(getCacheDir()) + cacheFileName(url));
            return bm;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            AnalyticsTracker.getInstance().trackThreadError(2, e);
            return null;
        }
    }

    /**
     * Creates the directory when needed and writes the bitmap as PNG. The quality value is ignored
     * for this lossless format. An existing file of the same name is overwritten, because the
     * output stream truncates it.
     */
    public void putBitmap(String urlString, Bitmap bitmap) {
        if (bitmap != null && minFreeMb <= availableSpaceMb()) {
            String filename = cacheFileName(urlString);
            String path = getCacheDir();
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(String.valueOf(path) + filename);
            try {
                file.createNewFile();
                OutputStream fOut = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
                fOut.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                AnalyticsTracker.getInstance().trackThreadError(2, e);
            } catch (IOException e2) {
                e2.printStackTrace();
                AnalyticsTracker.getInstance().trackThreadError(2, e2);
            }
        }
    }

    /**
     * Sets the modification time to now; trimToLimit orders files by this value.
     */
    public void touchFile(String str) {
        File f = new File(str);
        f.setLastModified(System.currentTimeMillis());
    }
}
