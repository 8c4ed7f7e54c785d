/*
 * Reads and clears a stored reminder flag in app preferences; it reads true until disableReminder
 * stores false, and nothing here sets it back.
 */
package com.ixmefen.tv.settings;

import com.ixmefen.tv.app.BaseApplication;
import com.ixmefen.tv.util.PrefsUtil;

public class ReminderSettings {

	public static boolean isReminderShown() {
		return PrefsUtil.getBoolean2(BaseApplication.getInstance(),
				"yun_bo_reminder_show", true);
	}

	public static void disableReminder() {
		PrefsUtil.putBoolean2(BaseApplication.getInstance(),
				"yun_bo_reminder_show", false);
	}
}
