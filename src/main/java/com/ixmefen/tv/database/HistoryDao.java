/*
 * Stores watch-history entries as VideoInfo rows in one table keyed by a text id, with the most
 * recent last play time listed first. The package-private static methods take a connection passed
 * in by DatabaseHelper during create and upgrade. The public instance methods fetch the shared
 * connection from DatabaseManager themselves. Both write paths use the same
 * query-then-update-or-insert logic, so saving an id that already exists overwrites that row
 * instead of adding a second one. An upgrade reads every row out, drops the table, rebuilds it
 * with the current columns and writes the rows back.
 */
package com.ixmefen.tv.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixmefen.tv.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao {

    private static final String TABLE_NAME = "history";
    /**
     * The rebuild, every write and every read use these constants, so renaming one means the
     * upgrade backup can no longer find the old column and that field is not carried over;
     * VIDE_PLAY_SERIES_ID holds VideoInfo's source url.
     */
    private static final String ID = "id", VIDEO_NAME = "video_name", VIDEO_IMAGE = "video_image",
            VIDE_PLAY_PLATFORM = "vide_play_platform", VIDE_PLAY_SERIES_ID="vide_play_series_id",
            VIDEO_PLAY_TIME ="video_play_time", VIDEO_QUALITY = "video_quality", VIDEO_RATING = "video_rating",
            VIDEO_LAST_PLAY_TIME="video_last_play_time";

    /**
     * Runs the same DDL as an upgrade, with no rows to restore.
     */
    static void createTable(SQLiteDatabase db) {
        recreateTable(db, null);
    }

    /**
     * Because of "if not exists", this does nothing to a table that is already there, and any rows
     * passed in are then merged into it.
     */
    static void recreateTable(SQLiteDatabase db, List<VideoInfo> dataList) {
        StringBuilder schema = new StringBuilder();
        schema.append("create table if not exists ").append(TABLE_NAME).append(" (");
        schema.append(ID).append(" TEXT PRIMARY KEY, ");
        schema.append(VIDEO_NAME).append(" TEXT, ");
        schema.append(VIDEO_IMAGE).append(" TEXT, ");
        schema.append(VIDEO_RATING).append(" TEXT, ");
        schema.append(VIDE_PLAY_SERIES_ID).append(" TEXT, ");
        schema.append(VIDE_PLAY_PLATFORM).append(" TEXT, ");
        schema.append(VIDEO_QUALITY).append(" INT, ");
        // These defaults apply only to inserts that leave the columns out; the write methods here
        // always set both.
        schema.append(VIDEO_PLAY_TIME).append(" INTEGER DEFAULT 0, ");
        schema.append(VIDEO_LAST_PLAY_TIME).append(" INTEGER DEFAULT 0");
        schema.append(")");
        db.execSQL(schema.toString());
        // A null list means a fresh table; each saved row goes back in through insertOrUpdate,
        // which costs one lookup plus one write per row.
        if(dataList != null){
        for (int i = 0; i < dataList.size(); i++){
            insertOrUpdate(db, dataList.get(i));
        }
        }
    }
    /**
     * The null orderBy reads rows unordered; queryAll catches read errors, so the drop still runs
     * with whatever rows were collected.
     */
    static List<VideoInfo> backupAndDrop(SQLiteDatabase db) {
        List<VideoInfo> result = queryAll(db, null);
        db.execSQL(new StringBuilder().append("drop table if exists ").append(TABLE_NAME).toString());
        return result;
    }

    /**
     * Upsert used by the upgrade restore: it checks whether the id exists, then updates that row
     * or inserts a new one.
     */
    synchronized static void insertOrUpdate(SQLiteDatabase db, VideoInfo info) {
        ContentValues value = new ContentValues();
        value.put(ID, info.getId());
        value.put(VIDEO_NAME, info.getVideoName());
        value.put(VIDEO_IMAGE, info.getVideoImage());
        value.put(VIDEO_RATING, info.getRating());
        value.put(VIDE_PLAY_SERIES_ID, info.getSourceUrl());
        value.put(VIDE_PLAY_PLATFORM, info.getPlayPlatform());
        value.put(VIDEO_PLAY_TIME, info.getPlayTime());
        value.put(VIDEO_LAST_PLAY_TIME, info.getLastPlayTime());
        value.put(VIDEO_QUALITY, info.getQuality());

        // If the lookup throws, count stays 0 and an insert is tried; for an id that already
        // exists, the primary key then rejects that insert.
        int count = 0;
        Cursor cursor = null;
        try
        {
            // Only the row count is used; the id is bound as an argument, so any text id is
            // matched literally.
            cursor = db.query(TABLE_NAME, null, ID + "=?", new String[] { info.getId() },
                    null, null, null);
            count = cursor.getCount();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        // The update replaces every column, play times included, with the values from info.
        if (count > 0) {
            db.update(TABLE_NAME, value, ID + "=?",
                    new String[] { info.getId() });
        } else {
            db.insert(TABLE_NAME, null, value);
        }
        Log.i("fortest::HistoryDB::insertOrUpdate", " hb = " + info);
    }

    /**
     * Newest first: the sort is on last play time descending, so times 300, 100 and 200 come back
     * as 300, 200, 100.
     */
    synchronized static List<VideoInfo> queryAll(SQLiteDatabase db) {
        return queryAll(db, VIDEO_LAST_PLAY_TIME + " DESC");
    }

    /**
     * orderBy goes to SQLite as given; null leaves the row order to the database.
     */
    private synchronized static List<VideoInfo> queryAll(SQLiteDatabase db, String orderBy) {
        List<VideoInfo> list = new ArrayList<VideoInfo>();

        Cursor cursor = null;
        try
        {
            cursor = db.query(TABLE_NAME, null, null, null,
                    null, null, orderBy);

            // getColumnIndex gives -1 for a column the table lacks, and each field below is set
            // only when its index is at least 0, which lets an older table be read during an
            // upgrade.
            int idIndex = cursor.getColumnIndex(ID);
            int videoNameIndex = cursor.getColumnIndex(VIDEO_NAME);
            int videoImageIndex = cursor.getColumnIndex(VIDEO_IMAGE);
            int videoRatingIndex = cursor.getColumnIndex(VIDEO_RATING);
            int sourceUrlIndex = cursor.getColumnIndex(VIDE_PLAY_SERIES_ID);
            int playPlatformIndex = cursor.getColumnIndex(VIDE_PLAY_PLATFORM);
            int playTimeIndex = cursor.getColumnIndex(VIDEO_PLAY_TIME);
            int lastPlayTimeIndex = cursor.getColumnIndex(VIDEO_LAST_PLAY_TIME);
            int qualityIndex = cursor.getColumnIndex(VIDEO_QUALITY);
            while (cursor.moveToNext())
            {
                // A fresh VideoInfo for each row, so a field whose column is missing keeps
                // whatever VideoInfo starts with.
                VideoInfo vb = new VideoInfo();
                if (idIndex >= 0) {
                    vb.setId(cursor.getString(idIndex));
                }
                if (videoNameIndex >= 0) {
                    vb.setVideoName(cursor.getString(videoNameIndex));
                }
                if (videoImageIndex >= 0) {
                    vb.setVideoImage(cursor.getString(videoImageIndex));
                }
                if (videoRatingIndex >= 0) {
                    vb.setRating(cursor.getString(videoRatingIndex));
                }
                if (sourceUrlIndex >= 0) {
                    vb.setSourceUrl(cursor.getString(sourceUrlIndex));
                }
                if (playPlatformIndex >= 0) {
                    vb.setPlayPlatform(cursor.getString(playPlatformIndex));
                }
                if (playTimeIndex >= 0) {
                    vb.setPlayTime(cursor.getInt(playTimeIndex));
                }
                if (lastPlayTimeIndex >= 0) {
                    vb.setLastPlayTime(cursor.getLong(lastPlayTimeIndex));
                }
                if (qualityIndex >= 0) {
                    vb.setQuality(cursor.getInt(qualityIndex));
                }
                Log.i("fortest::HistoryDB::queryAll", " hb = " + vb);
                list.add(vb);
            }
        } catch (Exception e)
        {
            // Errors are printed, and the rows read so far are returned, so callers get a partial
            // or empty list rather than an exception.
            e.printStackTrace();
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Same read and newest-first order as queryAll(db), but on the shared connection; synchronized
     * here locks this instance, while the static methods lock the class.
     */
    public synchronized List<VideoInfo> getAllHistory()
    {
        List<VideoInfo> list = new ArrayList<VideoInfo>();

        Cursor cursor = null;
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        try
        {
            cursor = db.query(TABLE_NAME, null, null, null,
                    null, null, VIDEO_LAST_PLAY_TIME + " DESC");

            // The same guarded column lookups as queryAll, so missing columns are skipped here
            // too.
            int idIndex = cursor.getColumnIndex(ID);
            int videoNameIndex = cursor.getColumnIndex(VIDEO_NAME);
            int videoImageIndex = cursor.getColumnIndex(VIDEO_IMAGE);
            int videoRatingIndex = cursor.getColumnIndex(VIDEO_RATING);
            int sourceUrlIndex = cursor.getColumnIndex(VIDE_PLAY_SERIES_ID);
            int playPlatformIndex = cursor.getColumnIndex(VIDE_PLAY_PLATFORM);
            int playTimeIndex = cursor.getColumnIndex(VIDEO_PLAY_TIME);
            int lastPlayTimeIndex = cursor.getColumnIndex(VIDEO_LAST_PLAY_TIME);
            int qualityIndex = cursor.getColumnIndex(VIDEO_QUALITY);
            while (cursor.moveToNext())
            {
                VideoInfo vb = new VideoInfo();
                if (idIndex >= 0) {
                    vb.setId(cursor.getString(idIndex));
                }
                if (videoNameIndex >= 0) {
                    vb.setVideoName(cursor.getString(videoNameIndex));
                }
                if (videoImageIndex >= 0) {
                    vb.setVideoImage(cursor.getString(videoImageIndex));
                }
                if (videoRatingIndex >= 0) {
                    vb.setRating(cursor.getString(videoRatingIndex));
                }
                if (sourceUrlIndex >= 0) {
                    vb.setSourceUrl(cursor.getString(sourceUrlIndex));
                }
                if (playPlatformIndex >= 0) {
                    vb.setPlayPlatform(cursor.getString(playPlatformIndex));
                }
                if (playTimeIndex >= 0) {
                    vb.setPlayTime(cursor.getInt(playTimeIndex));
                }
                if (lastPlayTimeIndex >= 0) {
                    vb.setLastPlayTime(cursor.getLong(lastPlayTimeIndex));
                }
                if (qualityIndex >= 0) {
                    vb.setQuality(cursor.getInt(qualityIndex));
                }
                Log.i("fortest::HistoryDB::queryAll", " hb = " + vb);
                list.add(vb);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Public save path with the same upsert as insertOrUpdate: saving an existing id again with a
     * newer last play time updates that row and moves it to the top of getAllHistory.
     */
    public synchronized void saveHistory(VideoInfo info)
    {
        ContentValues value = new ContentValues();
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        value.put(ID, info.getId());
        value.put(VIDEO_NAME, info.getVideoName());
        value.put(VIDEO_IMAGE, info.getVideoImage());
        value.put(VIDEO_RATING, info.getRating());
        value.put(VIDE_PLAY_SERIES_ID, info.getSourceUrl());
        value.put(VIDE_PLAY_PLATFORM, info.getPlayPlatform());
        value.put(VIDEO_PLAY_TIME, info.getPlayTime());
        value.put(VIDEO_LAST_PLAY_TIME, info.getLastPlayTime());
        value.put(VIDEO_QUALITY, info.getQuality());

        int count = 0;
        Cursor cursor = null;
        try
        {
            cursor = db.query(TABLE_NAME, null, ID + "=?", new String[] { info.getId() },
                    null, null, null);
            count = cursor.getCount();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        if (count > 0) {
            db.update(TABLE_NAME, value, ID + "=?",
                    new String[] { info.getId() });
        } else {
            db.insert(TABLE_NAME, null, value);
        }
        Log.i("fortest::HistoryDB::insertOrUpdate", " hb = " + info);
    }

    /**
     * True only if a row with that id was removed; an unknown id gives false.
     */
    public synchronized boolean deleteById(String id) {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        return db.delete(TABLE_NAME, ID + "=?", new String[] { id }) > 0;
    }

    /**
     * Returns null when no row has the id or when the query throws.
     */
    public synchronized VideoInfo getById(String id)
    {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        Cursor cursor = null;
        VideoInfo videoInfo = null;
        try {
            // At most one row matches, because id is the primary key.
            cursor = db.query(TABLE_NAME, null, ID + "=?", new String[] { id }, null,null,null);
            int idIndex = cursor.getColumnIndex(ID);
            int videoNameIndex = cursor.getColumnIndex(VIDEO_NAME);
            int videoImageIndex = cursor.getColumnIndex(VIDEO_IMAGE);
            int videoRatingIndex = cursor.getColumnIndex(VIDEO_RATING);
            int sourceUrlIndex = cursor.getColumnIndex(VIDE_PLAY_SERIES_ID);
            int playPlatformIndex = cursor.getColumnIndex(VIDE_PLAY_PLATFORM);
            int playTimeIndex = cursor.getColumnIndex(VIDEO_PLAY_TIME);
            int lastPlayTimeIndex = cursor.getColumnIndex(VIDEO_LAST_PLAY_TIME);
            int qualityIndex = cursor.getColumnIndex(VIDEO_QUALITY);
            while (cursor.moveToNext()) {
                VideoInfo vb = new VideoInfo();
                if (idIndex >= 0) {
                    vb.setId(cursor.getString(idIndex));
                }
                if (videoNameIndex >= 0) {
                    vb.setVideoName(cursor.getString(videoNameIndex));
                }
                if (videoImageIndex >= 0) {
                    vb.setVideoImage(cursor.getString(videoImageIndex));
                }
                if (videoRatingIndex >= 0) {
                    vb.setRating(cursor.getString(videoRatingIndex));
                }
                if (sourceUrlIndex >= 0) {
                    vb.setSourceUrl(cursor.getString(sourceUrlIndex));
                }
                if (playPlatformIndex >= 0) {
                    vb.setPlayPlatform(cursor.getString(playPlatformIndex));
                }
                if (playTimeIndex >= 0) {
                    vb.setPlayTime(cursor.getInt(playTimeIndex));
                }
                if (lastPlayTimeIndex >= 0) {
                    vb.setLastPlayTime(cursor.getLong(lastPlayTimeIndex));
                }
                if (qualityIndex >= 0) {
                    vb.setQuality(cursor.getInt(qualityIndex));
                }
                // If several rows ever matched, the loop would keep the last one.
                videoInfo = vb;

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Log.i("fortest::HistoryDB::queryById", " hb = " + videoInfo);
        return videoInfo;
    }
    /**
     * Empties the table but keeps it, unlike the drop used during upgrade.
     */
    public synchronized void clearAll() {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        db.execSQL(new StringBuilder().append("delete from ").append(TABLE_NAME).toString());
    }

}
