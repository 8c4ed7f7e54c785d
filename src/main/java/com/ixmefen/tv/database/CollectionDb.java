/*
 * Keeps a SQLite table named collection, with one row per CollectionItem and the progress fields
 * stored on it. The package-level static methods take the SQLiteDatabase from their caller and
 * handle creating and rebuilding the table. dropAndReturnAll reads every row and then drops the
 * table. createTableWithEntries recreates the table, inserts a given list and sets the
 * need_upgrade_collection_db preference to true; needsUpgrade reads that preference and
 * clearUpgradeFlag sets it to false. The public instance methods get the database from
 * DatabaseManager and insert, delete, look up, list and update progress on rows keyed by the text
 * id.
 */
package com.ixmefen.tv.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.model.CollectionItem;
import com.ixmefen.tv.model.WatchRecord;
import com.ixmefen.tv.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Static synchronized methods lock on the class and instance synchronized methods lock on the
 * CollectionDb object, so the two groups do not block each other.
 */
public class CollectionDb {

    /**
     * Creates the table with no rows, but it still sets the upgrade preference to true, because
     * createTableWithEntries does that on every call.
     */
    static void createTable2(SQLiteDatabase db)
    {
        createTableWithEntries(db, null);
    }

    /**
     * list is a raw List, so any element that is not a CollectionItem throws ClassCastException at
     * the cast in the loop. Because of "if not exists", an existing table is kept as it is and the
     * items are inserted into it.
     */
    static void createTableWithEntries(SQLiteDatabase db, List list) {
        // These column names must match the keys used by both insertItem methods and the
        // getColumnIndex lookups in the queries. A column whose name differs gets index -1 when
        // read and is silently skipped.
        StringBuilder builder = (new StringBuilder("create table if not exists ")).append("collection").append(" (");
        builder.append("id").append(" TEXT PRIMARY KEY, ");
        builder.append("video_name").append(" TEXT, ");
        builder.append("video_image").append(" TEXT, ");
        builder.append("video_rating").append(" TEXT, ");
        builder.append("video_episodes").append(" INT, ");
        builder.append("video_last_episode").append(" INT, ");
        builder.append("video_last_sort").append(" INT, ");
        builder.append("video_update_flag").append(" INT, ");
        builder.append("video_collection_time").append(" LONG, ");
        builder.append("video_thumb_tips").append(" TEXT, ");
        builder.append("video_catalog_flag").append(" INT, ");
        builder.append("video_quality").append(" INT");
        builder.append(")");
        db.execSQL(builder.toString());
        if(list != null)
        {
            for(int i = 0; i < list.size(); i++)
            {
                // insertItem returns false instead of throwing when the id is already present.
                // With a duplicate in the list, the first row is kept and the loop carries on.
                insertItem(db, (CollectionItem)list.get(i));
                ((CollectionItem)list.get(i)).printLog();
            }

        }
        // This is set after the table exists, so needsUpgrade returns true until clearUpgradeFlag
        // runs.
        PrefsUtil.putBoolean2(BaseApplication.getInstance(), "need_upgrade_collection_db", true);
        Log.i("CollectionDB::createTable(db, collection)", "end");
    }

    public static synchronized boolean needsUpgrade()
    {
        return PrefsUtil.getBoolean2(BaseApplication.getInstance(), "need_upgrade_collection_db", true);
    }

    /**
     * Maps each getter onto one column, for example getPosterUrl into video_rating and
     * getPlayCount into video_last_episode. queryAll2 and queryAll3 read the values back through
     * the matching setters. Returns false when insert gives -1, such as for an id already in the
     * table.
     */
    static synchronized boolean insertItem(SQLiteDatabase db, CollectionItem item) {
        ContentValues values;
        boolean result;
        values = new ContentValues();
        result = false;

        values.put("id", item.getId());
        values.put("video_name", item.getName());
        values.put("video_image", item.getImageUrl());
        values.put("video_rating", item.getPosterUrl());
        values.put("video_episodes", item.getEpisodeCount());
        values.put("video_last_episode", item.getPlayCount());
        values.put("video_last_sort", item.getDuration());
        values.put("video_update_flag", item.getIndex());
        values.put("video_collection_time", item.getTimestamp());
        values.put("video_thumb_tips", item.getCategory());
        values.put("video_catalog_flag", item.getFlags());
        values.put("video_quality", item.getSourceType());

        long row = db.insert("collection", null, values);
        if(row != -1)
        {
            result = true;
        }
        return result;
    }

    /**
     * Passes the record's fields to the six-argument overload: getPosition as position, getQuality
     * as last_sort, getFlags as catalog_flag, getUrl as url and getEpisodeIndex as update_flag. A
     * null record or a null video id returns false without touching the database.
     */
    public static synchronized boolean updateProgress(WatchRecord record) {
        if (record != null && record.getVideoId() != null) {
            int position = record.getPosition();
            int quality = record.getQuality();
            int episode = record.getFlags();
            String url = record.getUrl();
            int sort = record.getEpisodeIndex();
            return updateProgress(record.getVideoId(), position, quality, episode, url, sort);
        }
        return false;
    }

    /**
     * Builds a partial update. position, last_sort and catalog_flag are written only when above
     * zero, and url only when non-null, but update_flag is always written, so passing 0 resets it.
     * Only an existing row is changed; an unknown id returns false and inserts nothing.
     */
    public static synchronized boolean updateProgress(String id, int position, int last_sort, int catalog_flag, String url, int update_flag) {
        boolean result;
        ContentValues values;

        result = false;
        if (id == null) return result;

        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        values = new ContentValues();
        if(position>0){
            values.put("video_last_episode", position);
        }
        if (last_sort >0){
            values.put("video_last_sort", last_sort);
        }
        if(url != null){
            values.put("video_thumb_tips", url);
        }
        values.put("video_update_flag", update_flag);

        if(catalog_flag>0){
            values.put("video_catalog_flag", catalog_flag);
        }
        // update returns the number of rows changed, which is 0 or 1 because id is the primary
        // key.
        if(db.update("collection", values, "id=?", new String[]{id})>0)
        {
            result = true;
        }

        return result;
    }

    /**
     * Passes catalog_flag -1 so that column is kept, and update_flag 0 so it is reset. For
     * example, (id, 0, 5, null) writes only video_last_sort=5 and video_update_flag=0.
     */
    public static synchronized boolean updateProgress(String id, int position, int last_sort, String url) {
        return CollectionDb.updateProgress(id, position, last_sort, -1, url, 0);
    }

    /**
     * The read must come before the drop, because the rows exist only in the table; the result is
     * a CollectionItem list like the one createTableWithEntries inserts. queryAll2 catches read
     * errors and returns the rows read so far, and the drop runs either way.
     */
    static List dropAndReturnAll(SQLiteDatabase db) {
        List list = CollectionDb.queryAll2(db);
        db.execSQL((new StringBuilder("drop table if exists ")).append("collection").toString());
        return list;
    }

    /**
     * Sets the same preference key that createTableWithEntries sets to true, so needsUpgrade
     * returns false afterwards.
     */
    public static synchronized void clearUpgradeFlag()
    {
        PrefsUtil.putBoolean2(BaseApplication.getInstance(), "need_upgrade_collection_db", false);
    }

    /**
     * Reads every row of the collection table, ordered by id descending.
     */
    static synchronized List queryAll2(SQLiteDatabase db) {
        List<CollectionItem> list;
        list = new ArrayList<CollectionItem>();
        Cursor c = null;
        try {
            // id is TEXT, so DESC sorts ids as strings: "9", "10" and "100" come out as "9",
            // "100", "10".
            c = db.query("collection", null, null, null, null, null, "id DESC");
            // getColumnIndex gives -1 for a column the table lacks. The >= 0 checks below then
            // skip that setter, so the field keeps whatever value a new CollectionItem starts
            // with.
            int idCol = c.getColumnIndex("id"),
                nameCol = c.getColumnIndex("video_name"),
                imageCol = c.getColumnIndex("video_image"),
                ratingCol = c.getColumnIndex("video_rating"),
                episodesCol = c.getColumnIndex("video_episodes"),
                lastEpisodeCol = c.getColumnIndex("video_last_episode"),
                lastSortCol = c.getColumnIndex("video_last_sort"),
                updateFlagCol = c.getColumnIndex("video_update_flag"),
                timestampCol = c.getColumnIndex("video_collection_time"),
                thumbTipsCol = c.getColumnIndex("video_thumb_tips"),
                catalogFlagCol = c.getColumnIndex("video_catalog_flag"),
                qualityCol = c.getColumnIndex("video_quality");
            String id, name, image, rating, thumbTips;
            int episodes, lastEpisode, index, catalogFlag, quality,lastSort;
            long timestamp;

            while(c.moveToNext()) {
                CollectionItem item = new CollectionItem();
                if (idCol >= 0) {
                    id = c.getString(idCol);
                    item.setId(id);
                }
                if (nameCol >= 0) {
                    name = c.getString(nameCol);
                    item.setName(name);
                }
                if (imageCol >= 0) {
                    image = c.getString(imageCol);
                    item.setImageUrl(image);
                }
                if (ratingCol >= 0) {
                    rating = c.getString(ratingCol);
                    item.setPosterUrl(rating);
                }
                if (episodesCol >= 0) {
                    episodes = c.getInt(episodesCol);
                    item.setEpisodeCount(episodes);
                }
                if (lastEpisodeCol >= 0) {
                    lastEpisode = c.getInt(lastEpisodeCol);
                    item.setPlayCount(lastEpisode);
                }
                if (lastSortCol >= 0) {
                    lastSort = c.getInt(lastSortCol);
                    item.setDuration(lastSort);
                }
                if (updateFlagCol >= 0) {
                    index = c.getInt(updateFlagCol);
                    item.setIndex(index);
                }
                if (timestampCol >= 0) {
                    timestamp = c.getLong(timestampCol);
                    item.setTimestamp(timestamp);
                }
                if (thumbTipsCol >= 0) {
                    thumbTips = c.getString(thumbTipsCol);
                    item.setCategory(thumbTips);
                }
                if (catalogFlagCol >= 0) {
                    catalogFlag = c.getInt(catalogFlagCol);
                    item.setFlags(catalogFlag);
                }
                if (qualityCol >= 0) {
                    quality = c.getInt(qualityCol);
                    item.setSourceType(quality);
                }
                list.add(item);
            } // while

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CollectionDB::queryAll(db)", "queryAll failed");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Uses the same column mapping as the static insertItem, but against the DatabaseManager
     * database. Returns false when the id already exists.
     */
    public synchronized boolean insertItem(CollectionItem item) {
        DatabaseManager manager = DatabaseManager.getInstance();
        SQLiteDatabase db = manager.getDatabase();
        boolean result = false;

        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("video_name", item.getName());
        values.put("video_image", item.getImageUrl());
        values.put("video_rating", item.getPosterUrl());
        values.put("video_episodes", item.getEpisodeCount());
        values.put("video_last_episode", item.getPlayCount());
        values.put("video_last_sort", item.getDuration());
        values.put("video_update_flag", item.getIndex());
        values.put("video_collection_time", item.getTimestamp());
        values.put("video_thumb_tips", item.getCategory());
        values.put("video_catalog_flag", item.getFlags());
        values.put("video_quality", item.getSourceType());

        long row = db.insert("collection", null, values);
        if(row != -1)
        {
            result = true;
        }

        return result;
    }

    /**
     * Returns true only if a row with this id was removed.
     */
    public synchronized boolean deleteEntry(String id) {
        DatabaseManager manager = DatabaseManager.getInstance();
        SQLiteDatabase db = manager.getDatabase();
        return db.delete("collection", "id=?", new String[]{id}) > 0;
    }

    public synchronized boolean containsId(String id) {
        DatabaseManager manager = DatabaseManager.getInstance();
        SQLiteDatabase db = manager.getDatabase();
        Cursor cur = null;
        boolean result = false;

        try {
            // Unlike the list queries, there is no catch here, so a query failure reaches the
            // caller. The finally block still closes the cursor.
            cur = db.query("collection", null, "id=?", new String[]{id}, null, null, null);
            if(cur.getCount() > 0) {result = true; }
        } finally {
            if(cur != null) {cur.close();}
        }
        return result;
    }

    public synchronized List queryAll3()
    {
        List<CollectionItem> list = new ArrayList<CollectionItem>();
        DatabaseManager manager = DatabaseManager.getInstance();
        SQLiteDatabase db = manager.getDatabase();
        Cursor c = null;

        try {
            // Sorts by video_update_flag first and then by newest video_collection_time. For
            // example, rows (flag 1, time 100), (flag 0, time 300) and (flag 1, time 200) come
            // back as (1,200), (1,100), (0,300).
            c = db.query("collection", null, null, null, null, null, "video_update_flag DESC, video_collection_time DESC ");
            /*表的列名*/
            int idCol = c.getColumnIndex("id");
            int name_col = c.getColumnIndex("video_name");
            int image_col = c.getColumnIndex("video_image");
            int rating_col = c.getColumnIndex("video_rating");
            int episodes_col = c.getColumnIndex("video_episodes");
            int last_episode_col = c.getColumnIndex("video_last_episode");
            int last_sort_col = c.getColumnIndex("video_last_sort");
            int update_flag_col = c.getColumnIndex("video_update_flag");
            int collection_time_col = c.getColumnIndex("video_collection_time");
            int thumb_tips_col = c.getColumnIndex("video_thumb_tips");
            int catalog_flag_col = c.getColumnIndex("video_catalog_flag");
            int quality_col = c.getColumnIndex("video_quality");

            /*值*/
            String id;
            String video_name;
            String video_image;
            String video_rating;
            int video_episodes;
            int video_last_episode;
            int video_last_sort;
            int video_update_flag;
            long video_collection_time;
            String video_thumb_tips;
            int video_catalog_flag;
            int video_quality;

            while(c.moveToNext()) {
                CollectionItem item = new CollectionItem();
                if (idCol >= 0) {
                    id = c.getString(idCol);
                    item.setId(id);
                }
                if (name_col >= 0) {
                    video_name = c.getString(name_col);
                    item.setName(video_name);
                }
                if (image_col >= 0) {
                    video_image = c.getString(image_col);
                    item.setImageUrl(video_image);
                }
                if (rating_col >= 0) {
                    video_rating = c.getString(rating_col);
                    item.setPosterUrl(video_rating);
                }
                if (episodes_col >= 0) {
                    video_episodes = c.getInt(episodes_col);
                    item.setEpisodeCount(video_episodes);
                }
                if (last_episode_col >= 0) {
                    video_last_episode = c.getInt(last_episode_col);
                    item.setPlayCount(video_last_episode);
                }
                if (last_sort_col >= 0) {
                    video_last_sort = c.getInt(last_sort_col);
                    item.setDuration(video_last_sort);
                }
                if (update_flag_col >= 0) {
                    video_update_flag = c.getInt(update_flag_col);
                    item.setIndex(video_update_flag);
                }
                if (collection_time_col >= 0) {
                    video_collection_time = c.getLong(collection_time_col);
                    item.setTimestamp(video_collection_time);
                }
                if (thumb_tips_col >= 0) {
                    video_thumb_tips = c.getString(thumb_tips_col);
                    item.setCategory(video_thumb_tips);
                }
                if (catalog_flag_col >= 0) {
                    video_catalog_flag = c.getInt(catalog_flag_col);
                    item.setFlags(video_catalog_flag);
                }
                if (quality_col >= 0) {
                    video_quality = c.getInt(quality_col);
                    item.setSourceType(video_quality);
                }
                list.add(item);
            } // while

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("CollectionDB::queryAll()", "queryAll failed");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }
}
