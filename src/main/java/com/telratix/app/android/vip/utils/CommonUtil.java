/*
 * Static helpers that read screen metrics and the package version name from a Context.
 */
package com.telratix.app.android.vip.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 通用工具类
 */
public class CommonUtil {

	/** 屏幕宽度(px) */
	public static int getWindowsWidth(Context c) {
		return c.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度(px) */
	public static int getWindowsHeight(Context c) {
		return c.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(Context c, float dp) {
		float density = c.getResources().getDisplayMetrics().density;
		// The + 0.5f rounds to the nearest pixel before the cast truncates. For example, 10dp at
		// density 1.5 gives 15.5, which becomes 15.
		return (int) (dp * density + 0.5f);
	}

	/** 版本名称，取不到时返回"" */
	public static String getVersionName(Context c) {
		try {
			String name = c.getPackageManager().getPackageInfo(
					c.getPackageName(), 0).versionName;
			// versionName can be null when the package declares none, so callers always get a
			// non-null string.
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

}
