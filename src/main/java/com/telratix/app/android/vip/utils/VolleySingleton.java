/*
 * Holds one lazily created Volley RequestQueue for the whole process. Every caller gets the same
 * queue through getInstance.
 */
package com.telratix.app.android.vip.utils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.telratix.app.android.vip.LocalApplication;

/**
 * 全局唯一的 Volley 请求队列
 */
public class VolleySingleton {

	private static VolleySingleton instance;

	private RequestQueue mRequestQueue;

	private VolleySingleton() {
		// The queue is built from LocalApplication's context rather than from any caller's
		// context.
		mRequestQueue = Volley.newRequestQueue(LocalApplication.getContext());
	}

	/**
	 * Synchronized, so concurrent first calls still create only one queue.
	 */
	public static synchronized VolleySingleton getInstance() {
		if (instance == null) {
			instance = new VolleySingleton();
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

}
