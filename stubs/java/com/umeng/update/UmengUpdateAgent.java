// Plain stand-in for the Umeng update SDK's UmengUpdateAgent, which can't be had. forceUpdate
// compares the app's versionCode with the system property umeng.update.versionCode: greater means
// an update (status 0, version from umeng.update.versionName or the code), otherwise status 1.
// The listener is called on the main thread; showUpdateDialog shows a plain AlertDialog.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	/** The stand-in never shows a dialog by itself: the app shows it from its listener. */
	public static void setUpdateAutoPopup(boolean popup) {
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	public static void forceUpdate(final Context context) {
		int current = 0;
		try {
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// unknown app version: any configured version counts as newer
		}
		Integer latest = Integer.getInteger("umeng.update.versionCode");
		final int status;
		final UpdateResponse response;
		if (latest != null && latest.intValue() > current) {
			status = 0;
			response = new UpdateResponse(System.getProperty("umeng.update.versionName", latest.toString()));
		} else {
			status = 1;
			response = null;
		}
		final UmengUpdateListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (l != null) {
					l.onUpdateReturned(status, response);
				}
			}
		});
	}

	/**
	 * This dialog shows only the version and one button that just closes it, while the Umeng
	 * dialog also offers to download and install the update.
	 */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本")
				.setMessage("最新版本：" + response.version)
				.setPositiveButton("确定", null)
				.show();
	}
}
