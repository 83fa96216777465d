// Plain stand-in for the Taobao TAE sign-in SDK (TaeSDK), which can't be had.
// Here init always succeeds, and showLogin signs in the account named by the system
// properties tae.user.id, tae.user.nick and tae.user.avatar (onFailure when tae.user.id is unset).
// Callbacks arrive on the main thread, as they would after the SDK's own login screen.
package com.taobao.tae.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.tae.sdk.callback.InitResultCallback;
import com.taobao.tae.sdk.callback.LoginCallback;
import com.taobao.tae.sdk.model.Session;
import com.taobao.tae.sdk.model.User;

public class TaeSDK {

	private static int envIndex;

	public static void setEnvIndex(int index) {
		envIndex = index;
	}

	public static void asyncInit(Context context, final InitResultCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess();
			}
		});
	}

	/**
	 * The activity is never used: unlike the TAE SDK, no login screen opens before the callback
	 * runs.
	 */
	public static void showLogin(Activity activity, final LoginCallback callback) {
		final String id = System.getProperty("tae.user.id");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (id == null || id.length() == 0) {
					callback.onFailure(-1, "no account: tae.user.id is not set");
					return;
				}
				User user = new User();
				user.id = id;
				user.nick = System.getProperty("tae.user.nick", id);
				user.avatarUrl = System.getProperty("tae.user.avatar", "");
				callback.onSuccess(new Session(user));
			}
		});
	}
}
