/*
 * Checks SelfUpdate with the ContentServer stopped before the check, so the version request cannot
 * reach it. The listener is then expected to report status 1 with no PlayRecord.
 */
package com.ixmefen.tv.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.database.DatabaseManager;
import com.ixmefen.tv.model.PlayRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ContentServer;

/** Self-update: a failed version check reports no update. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {
    private ContentServer server;
    /**
     * -1 means the listener has not been called yet; check waits until this changes.
     */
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
        // Polls up to 500 times at 10 ms, about 5 s, idling the main looper so a result posted
        // there reaches the listener.
        for (int i = 0; i < 500 && status < 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void failedCheckReportsNoUpdate() throws Exception {
        server.stop();
        check();
        assertEquals(1, status);
        assertNull(record);
    }
}
