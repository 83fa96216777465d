/*
 * Loads network images into ImageViews. Cached bitmaps are set right away; otherwise a placeholder
 * is shown and a three-thread pool downloads the image. The result is cached and then posted to
 * the main thread. Each view's tag holds the URL it last asked for, so an outdated download never
 * replaces a newer request.
 */
package com.telratix.app.android.vip.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步图片加载：后台线程下载，主线程显示，按 url 做内存缓存
 */
public class AsynImageLoader {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 20000;

	/**
	 * The memory cache belongs to this instance, uses at most one sixteenth of the heap ceiling,
	 * and is measured in bitmap bytes.
	 */
	private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 16)) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	/**
	 * At most three downloads run at once; further requests wait in the pool's queue.
	 */
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);

	/**
	 * Bound to the main looper, so posted runnables may touch the ImageView.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public AsynImageLoader() {
	}

	public void showImageAsyn(final ImageView imageView, final String url,
			int defaultResId) {
		// A null view or a null or blank URL is ignored, and the view keeps whatever it already
		// showed.
		if (imageView == null || url == null || url.trim().length() == 0) {
			return;
		}
		// The tag is set before the cache check, so even a cache hit cancels the effect of an
		// earlier pending download for this view.
		imageView.setTag(url);
		Bitmap cached = mCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		// A resource ID of 0 means no placeholder; the view keeps its current image while the
		// download runs.
		if (defaultResId != 0) {
			imageView.setImageResource(defaultResId);
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = loadBitmap(url);
				if (bitmap == null) {
					// Failed or undecodable downloads are not cached, so the next call with that
					// URL tries again.
					return;
				}
				mCache.put(url, bitmap);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// If the view was rebound to another URL while this download ran, its tag
						// no longer matches and the bitmap is only cached.
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private Bitmap loadBitmap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				// decodeStream returns null when the data is not a decodable image.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

}
