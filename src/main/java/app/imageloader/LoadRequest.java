/*
 * Holds one load's parameters and derived state. The view is held weakly and its hashCode is the
 * id under which the loader tracks the request; the cache key is an MD5 of the URL plus the scaled
 * size. DecodeThread reads it off the UI thread, and showBitmap applies the result on it.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class LoadRequest {
	final ImageLoader loader;
	WeakReference viewRef;
	int targetWidth = 0;
	int targetHeight = 0;
	int viewId = 0;
	String url;
	String cacheKey = "";
	DecodeThread task;
	boolean local = false;
	boolean clearBackground = false;
	boolean useCache = true;
	int tintColor = 0;
	String extension = "jpg";
	int priority = 1; // 1:cache, 2:network

	LoadRequest(ImageLoader _loader, ImageView view, String url,
			int targetWidth, int targetHeight, float sizeScale,
			boolean forceReload, boolean _useCache, int tintColor) {
		loader = _loader;

		// Any URL not starting with "http" is treated as a local file path; "https" counts as
		// network.
		if (!url.startsWith("http")) {
			// Check if url is local file path
			local = true;
		}

		viewRef = new WeakReference(view);
		viewId = view.hashCode();
		this.url = url;
		// Scaling truncates: 100 × 1.5 gives 150, and 1 × 0.5 gives 0.
		this.targetWidth = (int) (targetWidth * sizeScale);
		this.targetHeight = (int) (targetHeight * sizeScale);
		cacheKey = buildCacheKey(this.url, this.targetWidth, this.targetHeight);
		clearBackground = forceReload;
		useCache = _useCache;
		this.tintColor = tintColor;
		// Takes the text after the last dot anywhere in the URL: "a/b.png" gives "png".
		if (url.lastIndexOf(".") > 0)
			extension = url.substring(url.lastIndexOf(".")).replace(".", "");
	}

	public ImageView getView() {
		return (ImageView) viewRef.get();
	}

	public boolean isViewAlive() {
		return (getView() != null);
	}

	public void showBitmap(Bitmap bmp) {
		// showBitmap is executed on UI thread so no issue even if ImageView is
		// cleared.
		if (isViewAlive()) {
			if (clearBackground)
				getView().setBackgroundResource(0);
			getView().setImageBitmap(bmp);
		}
	}

	private String buildCacheKey(String url, int width, int height) {
		String key = url;
		// Example: url "u" at 150 × 200 hashes "u150200"; a zero scaled size hashes the plain URL.
		if (width != 0 && height != 0)
			key = key + width + height;
		return ImageLoader.md5(key);
	}
}
