/*
 * Holds app directory paths computed by init, which must run before the getters because every
 * field stays null until then. init places download, dat and cache folders under a folder on
 * external storage and creates them, e.g. path tv gives <external>/tv/download/.
 */
package com.ixmefen.tv.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageDirs
{
	public static String rootDir = null;
	public static String downloadDir = null;
	public static String datDir = null;
	public static String cacheDir = null;
	public static String filesDirPath = null;

	public static String getFilesDirPath() {
		// Returns null when the internal files directory cannot be created.
		if (! CommonUtils.ensureDirectory(filesDirPath) ) {
			return null;
		}

		return filesDirPath;
	}
	
	public static void init(Context context, String path)
	{
		filesDirPath = context.getFilesDir() + File.separator;
		path = path.endsWith(File.separator) ? path : path + File.separator;

		rootDir = Environment.getExternalStorageDirectory().toString()
				+ File.separator + path;

		downloadDir = rootDir + "download" + File.separator;
		datDir = rootDir + "dat" + File.separator;
		cacheDir = rootDir + "cache" + File.separator;

		CommonUtils.ensureDirectory(downloadDir);
		CommonUtils.ensureDirectory(cacheDir);
		CommonUtils.ensureDirectory(datDir);
	}

	public static String getDownloadDir() {
		return downloadDir;
	}
}
