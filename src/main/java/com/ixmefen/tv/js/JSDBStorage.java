/*
 * Exposes a key-value store to page JavaScript. Each call fetches the shared database from
 * DatabaseManager and hands the read, write or wipe to KeyValueDao.
 */
package com.ixmefen.tv.js;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.ixmefen.tv.database.DatabaseManager;
import com.ixmefen.tv.database.KeyValueDao;

/** 本地数据库存储类 */
public class JSDBStorage {
	
	/**
	 * Removes every stored pair through KeyValueDao, looking up the database handle fresh on this
	 * call as the other methods do.
	 */
	@JavascriptInterface
	public void clear() {
		Log.i("JSDBStorage::clear", "begin");

		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();
		
		KeyValueDao.clearAll(database);
	}

	@JavascriptInterface
	public String getItem(final String key) {
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();
		
		// Whatever KeyValueDao returns for an absent key is passed straight back to the script.
		String value = KeyValueDao.getValue(database, key);
		
		Log.i("JSDBStorage::setItem", "key = " + key + "; value = " + value);

		return value;
	}

	@JavascriptInterface
	public void setItem(String key, String value) {
		Log.i("JSDBStorage::setItem", "key = " + key + "; value = " + value);
		DatabaseManager databaseManager = DatabaseManager.getInstance();
		SQLiteDatabase database = databaseManager.getDatabase();
				
		KeyValueDao.putValue(database, key, value);
	}

}
