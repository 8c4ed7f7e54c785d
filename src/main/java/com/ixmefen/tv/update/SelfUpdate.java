/*
 * Checks the server for a newer app build. checkUpdate sends a version request tagged with the
 * channel, and UpdateCallback posts the reply as a message to UpdateHandler. The handler calls
 * handleUpdate on the thread that built this object. handleUpdate compares the installed
 * versionCode with the value in the returned PlayRecord and tells the UpdateListener, so
 * setUpdateListener must be called before a reply arrives or the result is only logged.
 */
package com.ixmefen.tv.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import com.ixmefen.tv.http.HttpTaskFactory;
import com.ixmefen.tv.model.PlayRecord;
import com.ixmefen.tv.task.VersionCheckTask;

public class SelfUpdate {

	public static final String[] CHANNELS = { "", "xm0001", "ketingwang",
			"znds", "bianji", "7po", "testing", "xm0002", "xm0003", "xm0004",
			"xm0005", "xm0006", "xm0007", "xm0008" };
	private static String channel = CHANNELS[0];

	static String TAG = "SelfUpdate::";
	private final Context context;

	private UpdateListener updateListener;
	final UpdateHandler handler;
	private boolean checkingUpdate;

	public SelfUpdate(Context c) {
		// A Handler built this way binds to the current thread's Looper, so the constructor must
		// run on a thread that has one, such as the main thread.
		handler = new UpdateHandler(this, this);
		checkingUpdate = false;
		context = c;
		if (context == null)
			Log.e(TAG + "SelfUpdate(c)", "c is null");
	}

	public void checkUpdate() {
		Log.i(TAG + "checkUpdate", "channel = " + channel);
		VersionCheckTask task = new VersionCheckTask();
		if (channel != null)
			task.addParam("channel", channel);

		HttpTaskFactory.getInstance().sendPlainRequest(new UpdateCallback(this),
				task);
	}

	public void handleUpdate(PlayRecord bean) {
		if (updateListener == null)
			Log.e(TAG + "update", "updateListener is null ");
		else if (context == null || bean == null) {
			Log.e(TAG + "update", "context|bean is null ");
			// A failed request arrives here as a null bean and reports status 1 with no record.
			updateListener.onUpdateResult(1, null);
		} else {
			PackageManager pm = context.getPackageManager();
			try {
				// 0 when the installed version is older than the bean's, otherwise 1
				int updateStatus = 0;
				PackageInfo packInfo = pm.getPackageInfo(
						context.getPackageName(), 0);
				int currentVersion = packInfo.versionCode;
				// getDuration is compared as a version code: installed 12 against 15 gives 0,
				// while installed 15 against 15 gives 1.
				if (currentVersion < bean.getDuration())
					updateStatus = 0;
				else if (currentVersion >= bean.getDuration())
					updateStatus = 1;
				Log.i(TAG + "update", "updateStatus");
				updateListener.onUpdateResult(updateStatus, bean);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public void setUpdateListener(UpdateListener l) {
		updateListener = l;
	}
}
