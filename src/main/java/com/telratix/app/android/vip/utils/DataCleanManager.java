/*
 * Empties the app's internal and external cache directories and any extra paths the caller passes,
 * while keeping the directories themselves. Any failure is only printed.
 */
package com.telratix.app.android.vip.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存。不清 SharedPreferences（登录信息和搜索历史保留）。
 */
public class DataCleanManager {

	public static void cleanApplicationData(Context context, String... filepath) {
		try {
			deleteContents(context.getCacheDir());
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				// getExternalCacheDir can return null; deleteContents returns early on null.
				deleteContents(context.getExternalCacheDir());
			}
			if (filepath != null) {
				for (String path : filepath) {
					if (!StringUtil.isBlank(path)) {
						deleteContents(new File(path));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes only the children of dir and leaves dir in place; a non-directory or unreadable dir
	 * is a no-op.
	 */
	private static void deleteContents(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Recursing first empties the subdirectory, because File.delete fails on a
				// directory that still has entries.
				deleteContents(f);
			}
			f.delete();
		}
	}

}
