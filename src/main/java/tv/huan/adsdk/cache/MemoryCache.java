/*
 * Keeps one process-wide string-keyed bitmap cache, created on first getInstance call and sized
 * from Runtime.maxMemory; reads and writes are passed to a BitmapLRUCache.
 */
package tv.huan.adsdk.cache;

import android.graphics.Bitmap;

public class MemoryCache {

	private BitmapLRUCache mMemoryCache;

	/**
	 * 单例
	 */
	private static MemoryCache singleton = null;

	public static MemoryCache getInstance() {
		if (singleton == null) {
			synchronized (MemoryCache.class) {
				if (singleton == null) {
					singleton = new MemoryCache();
				}
			}
		}
		return singleton;
	}

	/**
	 * 初始化INSTANCE
	 */
	private MemoryCache() {
		// 获取应用程序最大可用内存
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1);
		mMemoryCache = new BitmapLRUCache(maxMemory);
	}

	public Bitmap getBitmapFromMemory(String key) {
		return mMemoryCache.getBitmap(key);
	}

	public void setBitmapToMemory(String key, Bitmap bitmap) {
		// The put is skipped only when this exact Bitmap instance is already stored under the key;
		// a different instance, or no entry, gets stored.
		if (mMemoryCache.getBitmap(key) != bitmap) {
			mMemoryCache.put(key, bitmap);
		}
	}

}
