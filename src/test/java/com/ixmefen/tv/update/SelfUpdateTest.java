package com.ixmefen.tv.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.database.DatabaseManager;
import com.ixmefen.tv.download.DownloadListener;
import com.ixmefen.tv.download.FileDownloader;
import com.ixmefen.tv.model.PlayRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.server.ContentServer;

/** Self-update: the version check, then the APK download into the files folder. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
    private ContentServer server;
    private int status = -1;
    private PlayRecord record;

    @Before
    public void setUp() {
        server = ContentServer.start().useAsProxy();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        java.lang.reflect.Field f = DatabaseManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    private void check() throws InterruptedException {
        SelfUpdate update = new SelfUpdate(BaseApplication.getInstance());
        update.setUpdateListener(new UpdateListener() {
            public void onUpdateResult(int update, PlayRecord bean) {
                status = update;
                record = bean;
            }
        });
        update.checkUpdate();
        for (int i = 0; i < 500 && status < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newerVersionIsOfferedAndItsApkDownloads() throws Exception {
        check();
        assertEquals(0, status);
        final BlockingQueue<File> done = new ArrayBlockingQueue<File>(1);
        final int[] progress = {0, 0};
        assertTrue(new FileDownloader().download(record.getVideoName(), "TvApp_HD.apk", new DownloadListener() {
            public void onProgress(int length, int total) {
                progress[0] = length;
                progress[1] = total;
            }

            public void onComplete(File file) {
                done.add(file);
            }
        }, false));
        File apk = done.poll(10, TimeUnit.SECONDS);
        assertNotNull(apk);
        assertEquals(new File(BaseApplication.getInstance().getFilesDir(), "TvApp_HD.apk").getPath(), apk.getPath());
        assertTrue(apk.length() > 0);
        assertEquals(apk.length(), progress[1]);              // Content-Length
        assertEquals(progress[1], progress[0]);
    }

    @Test
    public void failedCheckReportsNoUpdate() throws Exception {
        server.stop();
        check();
        assertEquals(1, status);
        assertNull(record);
    }
}
