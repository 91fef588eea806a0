package app.imageloader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Cache optimized for Bitmap. It stores bitmap reference into memory cache
 * using the LruCache class.
 */
public class MemoryCache {
	private int maxSize = 1024 * 1024 * 4; // default 4mb
	private LruCache cache;
	private static MemoryCache instance;

	public MemoryCache() {
		// use 1/10 of available heap size
		int size = (int) Runtime.getRuntime().maxMemory() / 10;
		if (size > maxSize)
			maxSize = size;

		cache = new BitmapLruCache(this, maxSize);
	}

	public static MemoryCache getInstance() {
		if (instance == null) {
			instance = new MemoryCache();
		}
		return instance;
	}

	public Bitmap get(String cacheKey) {
		return (Bitmap) cache.get(cacheKey);
	}

	public void put(String cacheKey, Bitmap bitmap) {
		// Bitmaps larger than a fifth of the budget are not cached, so one image cannot evict most
		// entries.
		if (bitmap.getByteCount() <= maxSize / 5) {
			cache.put(cacheKey, bitmap);
		}
	}
}
