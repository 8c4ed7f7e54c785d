/*
 * Lazily builds one shared helper for the database file and hands its writable connection to the
 * data classes.
 */
package com.ixmefen.tv.database;

import android.database.sqlite.SQLiteDatabase;

import com.ixmefen.tv.app.BaseApplication;

public class DatabaseManager {
    int version = 5;
    String dbName = "ixmefen.db";
    private static DatabaseManager instance;
    private DatabaseHelper helper;
    private DatabaseManager(){
        BaseApplication baseApplication = BaseApplication.getInstance();
        helper = new DatabaseHelper(this, baseApplication);
    }

    public synchronized static DatabaseManager getInstance(){
        if(instance == null){
            instance = new DatabaseManager();
        }
        return instance;
    }

    /**
     * The first call opens the file, running onCreate or onUpgrade before it returns.
     */
    public SQLiteDatabase getDatabase(){
        return helper.getWritableDatabase();
    }

}
