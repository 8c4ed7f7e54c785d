/*
 * Runs ImageLoader against the local content server, set as proxy, with a Result handler that
 * records the callback and waits for it. A first load returns null and answers through the
 * handler. After that the same URL comes from memory as the identical bitmap. With the server
 * stopped, a fresh loader returns it from the disk cache. Cache files are located as the MD5 hex
 * of the URL plus .cache in StorageDirs.cacheDir.
 */
package com.ixmefen.tv.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.util.ImageUrls;
import com.ixmefen.tv.util.StorageDirs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import stubs.server.ContentServer;

/** The image loader's network, memory and disk paths against the stand-in image CDN. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private ContentServer server;

    /** Records what the loader posts back on the main thread. */
    static class Result extends ImageResultHandler {
        /**
         * Set from the callbacks, which run on the main looper; done turns true on either outcome.
         */
        Bitmap bitmap;
        String error;
        boolean done;

        @Override
        public void onBitmapLoaded(String url, Bitmap b) {
            bitmap = b;
            done = true;
        }

        @Override
        public void onLoadError(String url, String err) {
            error = err;
            done = true;
        }

        /**
         * Polls for about five seconds, idling the main looper so posted callbacks run, and
         * returns itself for chaining.
         */
        Result await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no answer from the loader", done);
            return this;
        }
    }

    @Before
    public void setUp() {
        server = ContentServer.start().useAsProxy();
        // The device's storage: 400 MB free, so the disk cache writes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, 100000, 100000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static File cacheFile(String url) throws Exception {
        // Lower-case hex of the MD5 digest, two digits per byte. The mask stops negative bytes
        // from sign-extending.
        byte[] d = java.security.MessageDigest.getInstance("MD5").digest(url.getBytes());
        StringBuilder hex = new StringBuilder();
        for (byte b : d) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return new File(StorageDirs.cacheDir + hex + ".cache");
    }

    @Test
    public void fetchesOnceThenServesFromMemoryAndDisk() throws Exception {
        ImageLoader core = BaseApplication.getInstance().getCore();
        String url = ImageUrls.getCroppedImageUrl("3/abc", 200, 276);

        Result first = new Result();
        // A miss returns null at once, and the bitmap arrives later through the handler.
        assertNull(core.load(url, first));
        Bitmap fetched = first.await().bitmap;
        assertNotNull(fetched);
        // The cropped URL asks for 200 by 276, and the decoded bitmap has exactly that size.
        assertEquals(200, fetched.getWidth());
        assertEquals(276, fetched.getHeight());
        assertTrue(cacheFile(url).isFile());

        // Memory: the same bitmap at once.
        assertSame(fetched, core.load(url, new Result()));

        // Disk: a new loader (fresh memory cache) decodes the stored PNG with the server gone.
        server.stop();
        // The new loader's memory cache is empty and the server is down, so a non-null synchronous
        // result can only come from the cache file.
        Bitmap fromDisk = new ImageLoader(BaseApplication.getInstance()).load(url, new Result());
        assertNotNull(fromDisk);
        assertEquals(200, fromDisk.getWidth());
    }

    @Test
    public void missingImageReportsErrorAndCachesNothing() throws Exception {
        ImageLoader core = BaseApplication.getInstance().getCore();
        String url = "http://apk.host.example/missing.png";
        Result r = new Result();
        assertNull(core.load(url, r));
        r.await();
        assertNull(r.bitmap);
        assertEquals("image download fail", r.error);
        // A failed download leaves no cache file behind.
        assertFalse(cacheFile(url).exists());
        // An empty URL also returns null.
        assertNull(core.load("", r));
    }
}
