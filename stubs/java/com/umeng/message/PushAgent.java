// Plain stand-in for the Umeng push SDK's PushAgent, which can't be had: enable() only records
// that push was switched on. Nothing is sent anywhere.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

	private static PushAgent instance;

	private boolean enabled;

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
		enabled = true;
	}
}
