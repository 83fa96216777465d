/*
 * Wraps one LruCache shared by the whole process in Volley's ImageCache interface. Every
 * BitmapCache instance therefore reads and writes the same bitmaps, keyed by URL.
 */
package com.telratix.app.android.vip.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Volley 图片内存缓存。多数调用者每次 new 一个，所以缓存是静态共享的。
 */
public class BitmapCache implements ImageCache {

	/**
	 * The limit is one eighth of the heap ceiling in bytes. sizeOf also counts bytes, so the least
	 * recently used entries are evicted once the total goes past that limit.
	 */
	private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	public BitmapCache() {
	}

	@Override
	public Bitmap getBitmap(String url) {
		return sCache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		sCache.put(url, bitmap);
	}

}
