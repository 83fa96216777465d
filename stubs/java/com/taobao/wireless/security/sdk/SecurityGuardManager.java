// Plain stand-in for the Taobao security SDK's SecurityGuardManager: its dynamic data store is
// an in-memory map (nothing writes to it here, so getString returns null).
package com.taobao.wireless.security.sdk;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

public class SecurityGuardManager {

	private static SecurityGuardManager instance;

	private final DynamicDataStore store = new DynamicDataStore();

	public static synchronized SecurityGuardManager getInstance(Context context) {
		if (instance == null) {
			instance = new SecurityGuardManager();
		}
		return instance;
	}

	public DynamicDataStore getDynamicDataStoreComp() {
		return store;
	}

	public static class DynamicDataStore {

		private final Map<String, String> values = new HashMap<String, String>();

		public synchronized String getString(String key) {
			return values.get(key);
		}
	}
}
