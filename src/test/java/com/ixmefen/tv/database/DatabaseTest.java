/*
 * Exercises the storage layer on Robolectric's application: the folders and preference made at
 * process start, then the history, collection and yun_bo_map tables through HistoryDao,
 * CollectionDb and KeyValueDao. All of them share the database that DatabaseManager opens. After
 * each test the manager singleton is nulled, so the next test opens a database for its own
 * application. The upgrade test rolls the stored version back to 4 and closes the database, so the
 * next getDatabase call reopens it and runs the upgrade.
 */
package com.ixmefen.tv.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.model.CollectionItem;
import com.ixmefen.tv.model.VideoInfo;
import com.ixmefen.tv.model.WatchRecord;
import com.ixmefen.tv.util.PrefsUtil;
import com.ixmefen.tv.util.StorageDirs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** Process start and the three tables, through DatabaseManager as the app uses them. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @After
    public void forgetDatabase() throws Exception {
        // The manager is a process singleton bound to this test's application.
        java.lang.reflect.Field f = DatabaseManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Builds a history row whose name and source URL derive from id, so a read can be matched to
     * the row that wrote it. lastPlay sets its place in the newest-first order.
     */
    private static VideoInfo history(String id, long lastPlay) {
        VideoInfo v = new VideoInfo();
        v.setId(id);
        v.setVideoName("name " + id);
        v.setSourceUrl("ep-" + id);
        v.setPlayPlatform("letv");
        v.setLastPlayTime(lastPlay);
        return v;
    }

    /**
     * Builds a favourite with play count 3, sort value 20140101 in duration and index 0, which is
     * the not-updated state. time is the timestamp that orders favourites.
     */
    private static CollectionItem favourite(String id, long time) {
        CollectionItem c = new CollectionItem();
        c.setId(id);
        c.setName("name " + id);
        c.setPlayCount(3);
        c.setDuration(20140101);
        c.setTimestamp(time);
        c.setIndex(0);
        return c;
    }

    @Test
    public void appStartMakesFoldersTablesAndPerformancePref() {
        BaseApplication app = BaseApplication.getInstance();
        assertTrue(new File(StorageDirs.cacheDir).isDirectory());
        assertTrue(new File(StorageDirs.downloadDir).isDirectory());
        assertTrue(new File(StorageDirs.datDir).isDirectory());
        assertTrue(StorageDirs.downloadDir.endsWith("/IxmeFen_TV/download/"));
        Cursor c = DatabaseManager.getInstance().getDatabase().rawQuery(
                "select name from sqlite_master where type='table' and name in (?,?,?)",
                new String[]{"history", "collection", "yun_bo_map"});
        // Counts which of the three named tables exist in sqlite_master; 3 means every table was
        // created.
        assertEquals(3, c.getCount());
        c.close();
        // The -1 default would fail this check, so startup must have stored a non-negative level.
        assertTrue(PrefsUtil.getInt2(app, "setting_animation_level", -1) >= 0);
        assertTrue(CollectionDb.needsUpgrade());
    }

    @Test
    public void historyUpsertsByIdNewestFirstAndDeletes() {
        HistoryDao dao = new HistoryDao();
        dao.saveHistory(history("a", 100));
        dao.saveHistory(history("b", 200));
        VideoInfo again = history("a", 300);
        again.setPlayTime(42);
        // Saving id a again replaces its row rather than adding one. Two rows remain, and a, now
        // at 300, sorts ahead of b at 200 with the new play time.
        dao.saveHistory(again);

        List<VideoInfo> all = dao.getAllHistory();
        assertEquals(2, all.size());
        assertEquals("a", all.get(0).getId());
        assertEquals(42, all.get(0).getPlayTime());
        assertEquals("ep-a", dao.getById("a").getSourceUrl());

        assertTrue(dao.deleteById("b"));
        // Delete reports whether a row was removed, so a second delete of b returns false.
        assertFalse(dao.deleteById("b"));
        assertNull(dao.getById("b"));
        dao.clearAll();
        assertEquals(0, dao.getAllHistory().size());
    }

    @Test
    public void favouritesKeepUpdateFlagsAndOrder() {
        CollectionDb db = new CollectionDb();
        assertTrue(db.insertItem(favourite("old", 1000)));
        assertTrue(db.insertItem(favourite("new", 2000)));
        // An insert with an id that already exists is refused, whatever its timestamp.
        assertFalse(db.insertItem(favourite("new", 3000)));
        assertTrue(db.containsId("old"));

        // A server update marks "old": it moves before the newer favourite.
        assertTrue(CollectionDb.updateProgress("old", 5, 0, 0x04, "更新至5集", 1));
        List<CollectionItem> list = db.queryAll3();
        assertEquals("old", list.get(0).getId());
        assertEquals(1, list.get(0).getIndex());
        assertEquals(5, list.get(0).getPlayCount());
        assertEquals(20140101, list.get(0).getDuration());   // 0 keeps the stored sort
        assertEquals(0x04, list.get(0).getFlags());
        assertEquals("更新至5集", list.get(0).getCategory());

        // Playing it clears the flag; an update for an unknown id changes nothing.
        assertTrue(CollectionDb.updateProgress("old", 5, 20140102, null));
        assertFalse(CollectionDb.updateProgress("gone", 1, 1, null));
        list = db.queryAll3();
        // With the flag cleared, order falls back to timestamp, so new at 2000 precedes old at
        // 1000.
        assertEquals(Arrays.asList("new", "old"),
                Arrays.asList(list.get(0).getId(), list.get(1).getId()));
        assertEquals(0, list.get(1).getIndex());
        assertEquals(20140102, list.get(1).getDuration());

        WatchRecord none = new WatchRecord();
        // An empty WatchRecord matches no favourite, so the update reports false.
        assertFalse(CollectionDb.updateProgress(none));
        assertTrue(db.deleteEntry("old"));
        assertFalse(db.containsId("old"));
    }

    @Test
    public void keyValueUpsertsAndClears() {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        KeyValueDao.putValue(db, "a", "1");
        KeyValueDao.putValue(db, "b", "2");
        // A second put for key a overwrites the first, so queryAll still holds two rows.
        KeyValueDao.putValue(db, "a", "3");
        assertEquals("3", KeyValueDao.getValue(db, "a"));
        // A null key reads back as null.
        assertNull(KeyValueDao.getValue(db, null));
        assertEquals(2, KeyValueDao.queryAll(db).size());
        KeyValueDao.clearAll(db);
        assertNull(KeyValueDao.getValue(db, "b"));
    }

    @Test
    public void upgradeKeepsEveryTablesRows() {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        new HistoryDao().saveHistory(history("h", 1));
        new CollectionDb().insertItem(favourite("f", 1));
        KeyValueDao.putValue(db, "k", "v");
        // Clearing the flag first shows that it is the upgrade that sets it again.
        CollectionDb.clearUpgradeFlag();
        // Rolling the version back to 4 and closing makes the next open run the upgrade path.
        db.setVersion(4);
        db.close();

        DatabaseManager.getInstance().getDatabase();   // reopens and upgrades to 5
        assertEquals("name h", new HistoryDao().getById("h").getVideoName());
        assertEquals("name f", ((CollectionItem) new CollectionDb().queryAll3().get(0)).getName());
        assertEquals("v", KeyValueDao.getValue(DatabaseManager.getInstance().getDatabase(), "k"));
        assertTrue(CollectionDb.needsUpgrade());
    }
}
