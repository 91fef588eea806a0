package util;

import android.view.View;

/**
 * Told once when an image request ends: onLoaded with the view that got the image (or null), or
 * onCancelled when the load failed or was dropped.
 */
public interface ImageLoadListener {
	/**
	 * view may be null, so implementations check it before use.
	 */
	void onLoaded(View view);

	void onCancelled();
}
