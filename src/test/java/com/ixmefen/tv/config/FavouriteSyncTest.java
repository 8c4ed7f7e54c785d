/*
 * Drives EntryUpdateChecker against the local content server, set as proxy, with favourites stored
 * through CollectionDb. startAsHome follows the home screen's startup order: it requests an update
 * if the table is flagged, registers a listener that records the count, then refreshes. until
 * polls background replies while idling the main looper. Each test nulls the checker singleton and
 * needUpdate before it runs, and the DatabaseManager singleton after it, so no state carries over
 * between tests.
 */
package com.ixmefen.tv.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmefen.tv.database.CollectionDb;
import com.ixmefen.tv.database.DatabaseManager;
import com.ixmefen.tv.model.CollectionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubs.server.ContentServer;

/** The favourites' update sync (EntryUpdateChecker) against the stand-in entry/status API. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteSyncTest {
    private ContentServer server;
    /**
     * Last count passed to the listener; -1 means none has been reported yet.
     */
    private int count = -1;

    /**
     * Nulls a private static field by reflection to drop a process singleton. getDeclaredField
     * throws if the field does not exist.
     */
    private static void reset(Class<?> c, String field) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        reset(EntryUpdateChecker.class, "instance");
        EntryUpdateChecker.needUpdate = false;
        server = ContentServer.start().useAsProxy();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        reset(DatabaseManager.class, "instance");
    }

    private static void favourite(String id, int lastEpisode) {
        CollectionItem c = new CollectionItem();
        c.setId(id);
        c.setName(id);
        c.setPlayCount(lastEpisode);
        c.setTimestamp(System.currentTimeMillis());
        c.setIndex(0);
        new CollectionDb().insertItem(c);
    }

    /** Runs background replies and the main looper until cond holds. */
    private static void until(java.util.function.BooleanSupplier cond) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds. Each round idles the main
        // looper so replies posted from background threads can run. The final assert fails the
        // test on timeout.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.getAsBoolean());
    }

    /** As IxmeFenHomeAct.onCreate starts it. */
    private EntryUpdateChecker startAsHome() {
        // A collection table flagged for upgrade asks for an update before the checker is fetched
        // and refreshed.
        if (CollectionDb.needsUpgrade()) {
            EntryUpdateChecker.requestUpdate();
        }
        EntryUpdateChecker checker = EntryUpdateChecker.getInstance();
        checker.addUpdateListener(new UpdateCountListener() {
            public void onCountChanged(int i, Map map) {
                count = i;
            }
        });
        checker.refresh();
        return checker;
    }

    @Test
    public void newerEpisodesFlagTheFavouriteUntilItIsPlayed() throws Exception {
        // Started with no favourites, the first sync still runs and sets the hourly one.
        EntryUpdateChecker checker = startAsHome();
        // The test treats message 5 on refreshHandler as the pending hourly sync, so its presence
        // means the first sync has finished.
        until(() -> checker.refreshHandler.hasMessages(5));
        favourite("e1501", 3);    // the server has 30 episodes
        favourite("e1502", 20);   // up to date
        // Advancing the looper clock by one hour fires the scheduled sync, which now sees both
        // favourites.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        until(() -> count == 1);

        List list = new CollectionDb().queryAll3();
        CollectionItem updated = (CollectionItem) list.get(0);
        assertEquals("e1501", updated.getId());
        // Index 1 marks the favourite as updated, and that is what puts it first in queryAll3.
        assertEquals(1, updated.getIndex());
        assertEquals(30, updated.getPlayCount());
        assertEquals("全30集", updated.getCategory());
        assertEquals(0, ((CollectionItem) list.get(1)).getIndex());
        assertFalse(CollectionDb.needsUpgrade());

        // Playing it clears the flag and the count.
        assertTrue(checker.updateEntry("e1501"));
        // updateEntry returns true only for a flagged favourite, and clearing the flag drops the
        // reported count to 0.
        assertEquals(0, count);
        assertEquals(0, ((CollectionItem) new CollectionDb().queryAll3().get(1)).getIndex());
        assertFalse(checker.updateEntry("e1502"));
    }

    @Test
    public void unreachableServerRetriesOnceAndTellsTheUser() throws Exception {
        favourite("e1501", 3);
        // Clearing the upgrade flag keeps startAsHome from requesting an update, so only the
        // refresh path runs against the stopped server.
        CollectionDb.clearUpgradeFlag();
        server.stop();
        startAsHome();
        until(() -> ShadowToast.shownToastCount() >= 2);   // the failure and the failed retry
        LinearLayout layout = (LinearLayout) ShadowToast.getLatestToast().getView();
        // The toast's custom layout carries its message TextView as its tag.
        assertEquals("收藏数据请求失败", ((TextView) layout.getTag()).getText().toString());
        CollectionItem kept = (CollectionItem) new CollectionDb().queryAll3().get(0);
        // The failed sync leaves the stored episode count and the flag unchanged.
        assertEquals(3, kept.getPlayCount());
        assertEquals(0, kept.getIndex());
    }
}
