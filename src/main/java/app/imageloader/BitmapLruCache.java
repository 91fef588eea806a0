/*
 * Bounds the in-memory bitmap cache by total bytes instead of entry count, since sizeOf reports
 * each bitmap's byte count to LruCache.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache {
	final MemoryCache owner;

	BitmapLruCache(MemoryCache _owner, int maxSize) {
		super(maxSize);
		owner = _owner;
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return sizeOfBitmap((String) key, (Bitmap) value);
	}

	protected int sizeOfBitmap(String key, Bitmap bitmap) {
		return bitmap.getByteCount();
	}

}
