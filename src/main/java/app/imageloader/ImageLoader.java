/*
 * Loads images into ImageViews asynchronously, with one loader per name, each created on the UI
 * thread. display turns arguments into a LoadRequest stored in pending under the view's hash, and
 * queues that id for decoding. A mode-1 DecodeThread tries the memory cache, a local file or the
 * disk cache; on a miss for a network URL it moves the request to the network queue, where a
 * mode-2 thread downloads it. decodeBusy and networkBusy keep at most one thread of each kind
 * started at a time; ResultHandler clears them on the UI thread and pulls the next id.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.ImageView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class ImageLoader {
	/**
	 * Maps a name to its loader; being static, loaders live until clearInstances.
	 */
	private static HashMap instances = new HashMap();
	private static String defaultName = "default";
	/**
	 * Shared by every loader and reset to null by clearInstances.
	 */
	static ImageListener listener;

	private Context context;
	private String cacheDirName = "thumbnails";
	private float sizeScale = 1.0f;

	private boolean forceReload = false;
	private boolean useCache = true;
	private int defaultColor = 0; // transparent
	/**
	 * DecodeThread uses it to let the decoder scale images down to the target width.
	 */
	int screenDensity;

	Bitmap.Config config = Bitmap.Config.ARGB_8888;
	MemoryCache memoryCache;
	DiskCache diskCache;

	/**
	 * View id to its latest request; the queues hold only ids, so an id whose request was removed
	 * is skipped when dequeued.
	 */
	private SparseArray pending = new SparseArray();
	private Queue loadQueue = new LinkedList();
	private Queue networkQueue = new LinkedList();
	boolean decodeBusy = false;
	boolean networkBusy = false;

	/**
	 * Initialize ImageLoader for each scope.
	 */
	private ImageLoader(Context c) {
		// The application context is kept, so the static map holds no Activity.
		context = c.getApplicationContext();
		memoryCache = MemoryCache.getInstance();
		// Null when external storage is unavailable; DecodeThread checks for that before using the
		// disk cache.
		diskCache = DiskCache.open(context, cacheDirName, null);
		screenDensity = context.getResources().getDisplayMetrics().densityDpi;
	}

	public static ImageLoader getInstance(Context context) {
		return getInstance(context, defaultName);
	}

	public static ImageLoader getInstance(Context context, String name) {
		// Creating or looking up a loader off the main thread throws.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException("Cannot instantiate outside UI thread.");
		}

		// A later call with the same name returns the first loader, whatever context is passed.
		if (instances.get(name) == null) {
			instances.put(name, new ImageLoader(context));
		}
		return (ImageLoader) instances.get(name);
	}

	public static void clearInstances() {
		Set set = instances.entrySet();
		for (Iterator i = set.iterator(); i.hasNext();) {
			Map.Entry loader = (Map.Entry) i.next();
			((ImageLoader) loader.getValue()).cancelAll();
		}
		instances.clear();
		listener = null;
	}

	/**
	 * Queued ids are dropped and each pending request's running thread is told to stop.
	 */
	private synchronized void cancelAll() {
		loadQueue.clear();
		networkQueue.clear();
		int len = pending.size();
		LoadRequest request;
		for (int i = 0; i < len; i++) {
			request = (LoadRequest) pending.valueAt(i);
			if (request.task != null) {
				request.task.cancel();
			}
		}
		pending.clear();
	}

	public static void setListener(ImageListener _listener) {
		listener = _listener;
	}

	/**
	 * Send request to load image.
	 * 
	 * @param view
	 *            Target ImageView
	 * @param url
	 *            Http or local file path
	 * @param targetWidth
	 *            Width to measure sampleSize.
	 * @param targetHeight
	 *            Height to measure sampleSize.
	 */
	public void display(ImageView view, String url, int targetWidth,
			int targetHeight, int overlayColor) {
		// The first three overloads fill the unspecified options from this loader's sizeScale,
		// forceReload, useCache and defaultColor.
		display(view, url, targetWidth, targetHeight, sizeScale, forceReload,
				useCache, overlayColor);
	}

	public void display(ImageView view, String url, int targetWidth,
			int targetHeight) {
		display(view, url, targetWidth, targetHeight, sizeScale);
	}

	public void display(ImageView view, String url, int targetWidth,
			int targetHeight, float scale) {
		display(view, url, targetWidth, targetHeight, scale, forceReload,
				useCache, defaultColor);
	}

	/**
	 * The flag named localOnly is passed to LoadRequest as forceReload, where it only decides
	 * whether the view's background is cleared when the bitmap is shown.
	 */
	public void display(ImageView view, String url, int targetWidth,
			int targetHeight, float scale, boolean localOnly, boolean cacheOn,
			int overlayColor) {
		// Invalid input is ignored silently, with no listener call.
		if (view == null || url == null || url.equals("") || targetWidth <= 0
				|| targetHeight <= 0) {
			return;
		}
		LoadRequest request = new LoadRequest(this, view, url, targetWidth,
				targetHeight, scale, localOnly, cacheOn, overlayColor);
		enqueue(request);
	}

	private void enqueue(LoadRequest request) {
		// Recorded before the queue is driven, so processDecodeQueue can find it by id.
		addToPending(request);
		processDecodeQueue();
	}

	private synchronized void addToPending(LoadRequest request) {
		LoadRequest old = (LoadRequest) pending.get(request.viewId);
		if (old != null) {
			// Same view and same URL keeps the earlier request, even if size or tint differ.
			if (old.url.contentEquals(request.url)) {
				// If the same request for the same URL exists in queue, avoid
				// adding duplicates.
				return;
			} else {
				// A different URL for the same view stops the old thread and drops the old
				// request.
				if (old.task != null) {
					old.task.cancel();
				}
				pending.remove(old.viewId);
			}
		}
		pending.put(request.viewId, request);
		loadQueue.add(request.viewId);
	}

	/**
	 * Called from a mode-1 thread: clearing task lets processNetworkQueue start a mode-2 thread,
	 * and priority 2 makes the decode queue skip this request.
	 */
	synchronized void queueNetwork(int viewId) {
		LoadRequest request = (LoadRequest) pending.get(viewId);
		if (request != null) {
			request.task = null;
			request.priority = 2;
			networkQueue.add(viewId);
		}
	}

	/**
	 * Removes only if pending still holds this very request (LoadRequest keeps Object's identity
	 * hashCode), so a newer request for the same view survives.
	 */
	final synchronized void removeRequest(LoadRequest request) {
		LoadRequest cur = (LoadRequest) pending.get(request.viewId);
		if (cur != null && cur.hashCode() == request.hashCode()) {
			pending.remove(request.viewId);
		}
	}

	final synchronized void processDecodeQueue() {
		if (decodeBusy) {
			return;
		}

		// skip if queue is empty
		if (loadQueue.size() > 0) {
			// take request which is valid.
			LoadRequest request = null;
			// At most the current queue length is scanned; ids without a pending request are
			// discarded until the first live one.
			int len = loadQueue.size();
			for (int i = 0; i < len; i++) {
				int viewId = (Integer) loadQueue.remove();
				request = (LoadRequest) pending.get(viewId);
				if (request != null)
					break;
			}

			// Set before branching and reset only where no thread starts; a started thread's
			// ResultHandler resets it.
			decodeBusy = true;
			if (request != null) {
				if (request.priority == 1 && request.task == null) {
					// Start the local and cache stage thread.
					request.task = new DecodeThread(this, 1, request);
					request.task.start();
				} else if (request.priority == 2) {
					// Already moved to the network queue,
					// so begin next decode task.
					decodeBusy = false;
					// Each call has removed at least one id, so recursion ends once the queue is
					// empty.
					processDecodeQueue(); // recursive
				}
			} else {
				// if request is null, begin next decode task.
				decodeBusy = false;
				processDecodeQueue(); // recursive
			}
		}
	}

	final synchronized void processNetworkQueue() {
		if (networkBusy) {
			return;
		}

		// skip if queue is empty
		if (networkQueue.size() > 0) {
			// take request which is valid.
			LoadRequest request = null;
			int len = networkQueue.size();
			for (int i = 0; i < len; i++) {
				int viewId = (Integer) networkQueue.remove();
				request = (LoadRequest) pending.get(viewId);
				if (request != null)
					break;
			}

			networkBusy = true;
			if (request != null) {
				// Only requests moved by queueNetwork reach here with priority 2 and no task.
				if (request.priority == 2 && request.task == null) {
					// Start the network download thread.
					request.task = new DecodeThread(this, 2, request);
					request.task.start();
				} else if (request.priority == 1) {
					// Not a network request, begin next network task.
					networkBusy = false;
					processNetworkQueue(); // recursive
				}
			} else {
				// if request is null, begin next network task.
				networkBusy = false;
				processNetworkQueue(); // recursive
			}
		}
	}

	/**
	 * Any id still queued for this view is skipped later, since pending no longer has it.
	 */
	public synchronized void cancel(int viewId) {
		LoadRequest request = (LoadRequest) pending.get(viewId);
		if (request != null) {
			if (request.task != null) {
				request.task.cancel();
			}
			pending.remove(viewId);
		}
	}

	/**
	 * Gives 32 lowercase hex digits of the MD5 of the UTF-8 bytes; null, empty input or a failure
	 * returns the input unchanged.
	 */
	static String md5(String url) {
		if (url != null && !url.equals("")) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				char[] hashChars = new char[] { '0', '1', '2', '3', '4', '5',
						'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

				byte[] digest = md.digest(url.getBytes("UTF8"));
				StringBuffer buf = new StringBuffer();
				for (int i = 0; i < digest.length; i++) {
					// & 0xFF turns the signed byte into 0..255; /16 gives the high digit, %16 the
					// low one: byte -93 becomes 163, giving "a3".
					buf.append(hashChars[(digest[i] & 0xFF) / 16]);
					buf.append(hashChars[(digest[i] & 0xFF) % 16]);
				}

				return buf.toString();
			} catch (NoSuchAlgorithmException e) {
			} catch (Exception e) {
			}
		}
		return url;
	}

	public String resizeUrl(String url, int width, int height) {
		if (url.contentEquals("")) {
			return "";
		}
		// The text after the last "/" is taken as the file name.
		String filename = url.split("/")[url.split("/").length - 1];
		String prefix = "";
		if (width != 0) {
			prefix = "w" + width;
		}
		if (height != 0) {
			// When both sizes are set they are joined, e.g. "w100_h200".
			if (prefix != "")
				prefix = prefix.concat("_");
			prefix = prefix + "h" + height;
		}

		// prefix is still the literal "" object only when neither size was set, which is what
		// these reference comparisons detect.
		if (prefix != "") {
			// String.replace changes every occurrence, of "upload" and of the file name.
			url = url.replace("upload", "upload_t").replace(filename,
					prefix + "-" + filename);
		}
		return url;
	}

	/**
	 * Fills a new bitmap of the source's size and config with color, then draws the source over
	 * it, so the color shows through the source's transparent pixels.
	 */
	public static Bitmap applyColorOverlay(Bitmap source, int color) {
		Paint p = new Paint();
		p.setColor(color);
		Bitmap result = Bitmap.createBitmap(source.getWidth(),
				source.getHeight(), source.getConfig());
		Canvas canvas = new Canvas(result);
		canvas.drawRect(0, 0, source.getWidth(), source.getHeight(), p);
		canvas.drawBitmap(source, 0, 0, p);
		return result;
	}
}
