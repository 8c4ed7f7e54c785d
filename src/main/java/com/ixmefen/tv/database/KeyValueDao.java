/*
 * Keeps string settings in a two-column table with a unique text key, and every method works on a
 * connection the caller passes in. Writes look up the key and then update or insert, so each key
 * holds at most one value and a later put replaces it. During an upgrade DatabaseHelper reads all
 * pairs into a map, drops the table, recreates it and writes the map back through putAll.
 */
package com.ixmefen.tv.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class KeyValueDao {
    private static final String TABLE_NAME = "yun_bo_map";

    private static final String KEY = "key";
    private static final String VALUE = "value";
    /**
     * Returns null for a null key, a missing key or a stored NULL value, so callers cannot tell
     * these cases apart; query errors are printed and also give null.
     */
    public static synchronized String getValue(SQLiteDatabase db, String key){
        String value = null;
        if(key == null){
            return null;
        }
        Cursor cursor = null;
        try
        {
            cursor = db.query(TABLE_NAME, null, KEY + "=?", new String[] { key },
                    null, null, null);

            int valueIndex = cursor.getColumnIndex(VALUE);
            while (cursor.moveToNext())
            {
                if (valueIndex >= 0) {
                    value = cursor.getString(valueIndex);
                }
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
        return value;
    }
    /**
     * Runs the same DDL as recreateTable, with nothing to restore.
     */
    static void createTable(SQLiteDatabase db) {
        recreateTable(db, null);
    }

    /**
     * Because of "if not exists", an existing table is left as is, and the entries are merged into
     * it.
     */
    static void recreateTable(SQLiteDatabase db, Map<String, String> entries) {
        StringBuilder schema = new StringBuilder();
        schema.append("create table if not exists ").append(TABLE_NAME).append(" (");
        schema.append(KEY).append(" TEXT PRIMARY KEY, ");
        schema.append(VALUE).append(" TEXT");
        schema.append(")");
        db.execSQL(schema.toString());
        if(entries != null){
            putAll(db, entries);
        }
    }

    /**
     * queryAll catches read errors, so the drop runs with whatever pairs were read.
     */
    static Map<String, String> backupAndDrop(SQLiteDatabase db) {
        Map<String, String> result = queryAll(db);
        db.execSQL(new StringBuilder().append("drop table if exists ").append(TABLE_NAME).toString());
        return result;
    }

    /**
     * Each entry gets its own lookup and upsert; a null map does nothing, and putValue skips null
     * keys.
     */
    public synchronized static void putAll(SQLiteDatabase db, Map<String, String> entries)
    {
        if(entries != null){
            Set<Map.Entry<String, String>> entrySet = entries.entrySet();
            for ( Map.Entry<String, String>entry :  entrySet) {
                putValue(db, entry.getKey(), entry.getValue());
            }
        }
    }
    /**
     * A null key is ignored without any write; a null value is stored as NULL, after which
     * getValue for that key returns null.
     */
    public synchronized static void putValue(SQLiteDatabase db, String key, String value){
        if (key != null )
        {
            ContentValues val = new ContentValues();
            val.put(KEY, key);
            val.put(VALUE, value);
            // If the lookup throws, count stays 0 and an insert is tried; for an existing key, the
            // primary key rejects it.
            int count = 0;
            Cursor cursor = null;
            try
            {
                cursor = db.query(TABLE_NAME, null, KEY + "=?", new String[] { key },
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
                db.update(TABLE_NAME, val, KEY + "=?",
                        new String[] { key });
            } else {
                db.insert(TABLE_NAME, null, val);
            }
        }
    }
    /**
     * Rows are sorted by key descending, but the HashMap does not keep that order.
     */
    public synchronized static Map<String, String> queryAll(SQLiteDatabase db)
    {
        Map<String, String> map = new HashMap<String, String>();
        Cursor cursor = null;
        try
        {
            cursor = db.query(TABLE_NAME, null, null, null,
                    null, null, KEY + " DESC");

            int keyIndex = cursor.getColumnIndex(KEY);
            int valueIndex = cursor.getColumnIndex(VALUE);

            String key = null;
            String value = null;
            while (cursor.moveToNext())
            {
                if (keyIndex >= 0) {
                    key = cursor.getString(keyIndex);
                }
                if (valueIndex >= 0) {
                    value = cursor.getString(valueIndex);
                }
                // key is reset after each put, so a row whose key could not be read is not stored
                // under the previous row's key.
                if (key != null) {
                    map.put(key, value);
                    key = null;
                }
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
        return map;
    }
    /**
     * Deletes every pair but keeps the table.
     */
    public synchronized static void clearAll(SQLiteDatabase db)
    {
        db.execSQL(new StringBuilder().append("delete from ").append(TABLE_NAME).toString());
    }
}
