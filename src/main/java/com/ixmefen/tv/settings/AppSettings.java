/*
 * Static settings: parallel site name and key arrays, plus animation flags read as bits of one
 * stored int. Bit 4 means high and bit 2 means medium, so level 6 turns both on and the default 0
 * turns neither on.
 */
package com.ixmefen.tv.settings;

import android.content.Context;

import com.ixmefen.tv.util.PrefsUtil;

public class AppSettings {

	public static final String SITE_NAMES[] = { "自动", "乐视", "优酷", "土豆", "腾讯",
			"风行", "爱奇艺", "搜狐" };
	/**
	 * Indexed in step with SITE_NAMES; index 0 pairs with a null key.
	 */
	public static final String SITE_KEYS[] = { null, "letv", "youku", "tudou",
			"qq", "funshion", "qiyi", "sohu" };

	public static boolean isLowPerformance(Context context) {
		return true;
	}

	public static boolean isHighAnimation(Context context) {
		return (PrefsUtil.getInt2(context, "setting_animation_level", 0) & 4) == 4;
	}

	public static boolean isMediumAnimation(Context context) {
		return (PrefsUtil.getInt2(context, "setting_animation_level", 0) & 2) == 2;
	}
}
