/*
 * Creates and migrates the app's SQLite schema. SQLiteOpenHelper calls onCreate on a fresh file
 * and onUpgrade when the stored version is below DatabaseManager's version. Each table's own class
 * supplies the create, backup and restore steps.
 */
package com.ixmefen.tv.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixmefen.tv.model.VideoInfo;

import java.util.List;
import java.util.Map;

class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * DatabaseManager sets its dbName and version in field initializers, so both are set before
     * its constructor builds this helper and the super call reads them.
     */
    final DatabaseManager manager;
    public DatabaseHelper(DatabaseManager mng, Context context) {
        super(context, mng.dbName, null, mng.version);
        this.manager = mng;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        HistoryDao.createTable(db);
        CollectionDb.createTable2(db);
        KeyValueDao.createTable(db);
        Log.i("SQLiteManager::onCreate", "end");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Read out each table's rows, drop it and recreate it with those rows
        if(newVersion > oldVersion){
            // Rows are read before the drop, and columns the old table lacks are skipped, so an
            // older schema still backs up the columns it does have.
            List<VideoInfo> hisList = HistoryDao.backupAndDrop(db);
            HistoryDao.recreateTable(db, hisList);

            CollectionDb.createTableWithEntries(db, CollectionDb.dropAndReturnAll(db));

            Map<String, String> kvs = KeyValueDao.backupAndDrop(db );
            KeyValueDao.recreateTable(db, kvs);
        }

    }
}
