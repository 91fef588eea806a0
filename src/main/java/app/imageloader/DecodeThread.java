package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Runs one stage of a request: mode 1 checks memory, local file and disk cache; mode 2 downloads
 * and decodes.
 */
class DecodeThread extends Thread {
	final ImageLoader owner;
	private ImageDownloader downloader;

	LoadRequest request;
	private Handler handler;
	private boolean cancelled = false;
	Bitmap result = null;

	// Mode 1: local file and cache stage, 2: download from network.
	int mode = 1;

	public DecodeThread(ImageLoader _owner, int _mode, LoadRequest _request) {
		super();
		owner = _owner;
		mode = _mode;
		request = _request;
		// The Handler is created here, on the constructing thread, so results are delivered on
		// that thread's looper, the UI thread via processDecodeQueue.
		initHandler();
	}

	public void cancel() {
		cancelled = true;
		ImageDownloader d = downloader;
		if (d != null)
			d.cancel();
	}

	@Override
	public void run() {
		String url = request.url;
		String cacheKey = request.cacheKey;
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inDither = false;
		opt.inScaled = true;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		opt.inJustDecodeBounds = true;
		opt.inTempStorage = new byte[128 * 1024];
		opt.inPreferredConfig = owner.config;

		// 1. Memory Cache
		if (request.useCache) {
			result = owner.memoryCache.get(cacheKey);
			if (result != null) {
				handler.obtainMessage(1).sendToTarget();
				return;
			}
		}

		// Check cancellation. If cancelled, bypass rest of process.
		if (isStale()) {
			handler.obtainMessage(0).sendToTarget();
			return;
		}

		if (request.local) {
			// 2. Local file
			BitmapFactory.decodeFile(request.url, opt);
			int outw = opt.outWidth;
			int outh = opt.outHeight;
			if (outw <= 0 || outh <= 0) {
				handler.obtainMessage(0).sendToTarget();
				return;
			}

			// Sample size from the larger of the two ratios.
			int size = Math.max(Math.round((float) outw / request.targetWidth),
					Math.round((float) outh / request.targetHeight));
			if (size > 1) {
				opt.inSampleSize = size;
				BitmapFactory.decodeFile(request.url, opt);
				outw = opt.outWidth;
				outh = opt.outHeight;
			}

			// Let the decoder scale down to the target width through density.
			if (outw > request.targetWidth && owner.screenDensity > 0) {
				// E.g. outw 400, target 300, density 320 gives 426; decoding scales by 320/426
				// down to about 300 wide.
				int density = (outw * owner.screenDensity)
						/ (request.targetWidth);
				if (density - owner.screenDensity > 0) {
					opt.inDensity = density;
					opt.inTargetDensity = owner.screenDensity;
				}
			}

			// Check cancellation
			if (isStale()) {
				handler.obtainMessage(0).sendToTarget();
				return;
			} else {
				opt.inJustDecodeBounds = false;

				FileInputStream bis = null;
				try {
					File file = new File(request.url);
					bis = new FileInputStream(file);
					result = BitmapFactory.decodeFileDescriptor(bis.getFD(),
							null, opt);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// check if cancelled, if so clean up the garbage.
				if (isStale()) {
					// result is null here if decoding failed.
					if (result != null)
						result.recycle();
					result = null;
					handler.obtainMessage(0).sendToTarget();
					return;
				}

				// Store memory cache
				if (result != null) {
					owner.memoryCache.put(cacheKey, result);
				}

				handler.obtainMessage(1).sendToTarget();
			}
		} else {
			// 3. Network URL.

			// 3.1 File cache
			if (request.useCache && owner.diskCache != null) {
				result = owner.diskCache.get(cacheKey);
				if (result != null) {
					// store to memory cache
					owner.memoryCache.put(cacheKey, result);
					handler.obtainMessage(1).sendToTarget();
					return;
				}
			}
			// Disk misses in mode 1 are deferred so slow downloads do not block the single decode
			// slot.
			if (mode == 1) {
				// First stage: pass to the network queue.
				owner.queueNetwork(request.viewId);
				handler.obtainMessage(2).sendToTarget();
			} else if (mode == 2) {
				// 3.2 Downloading Decode and resize
				// Short pause before downloading.
				try {
					Thread.sleep(10);
				} catch (InterruptedException e1) {
				}

				// If request is cancelled, stop here.
				if (isStale()) {
					handler.obtainMessage(0).sendToTarget();
					return;
				}

				downloader = new ImageDownloader();
				byte[] ba = downloader.download(url, request.viewRef);
				downloader.close();
				downloader = null;

				// Check cancellation
				if (isStale() || ba == null || ba.length == 0) {
					handler.obtainMessage(0).sendToTarget();
					return;
				}

				if (ba.length > 0) {
					opt.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(ba, 0, ba.length, opt);
					int outw = opt.outWidth;
					int outh = opt.outHeight;
					// Bounds-only decoding sets -1 when the bytes are not a decodable image.
					if (outw == -1 || outh == -1) {
						handler.obtainMessage(0).sendToTarget();
						return;
					}

					// Sample size from the larger of the two ratios.
					int size = Math.max(Math.round((float) outw
							/ request.targetWidth),
							Math.round((float) outh / request.targetHeight));

					if (size > 1) {
						opt.inSampleSize = size;
						BitmapFactory.decodeByteArray(ba, 0, ba.length, opt);
						outw = opt.outWidth;
						outh = opt.outHeight;
					}

					// Let the decoder scale down to the target width through density.
					if (outw > request.targetWidth && owner.screenDensity > 0) {
						int density = (outw * owner.screenDensity)
								/ (request.targetWidth);
						if (density - owner.screenDensity > 0) {
							opt.inDensity = density;
							opt.inTargetDensity = owner.screenDensity;
						}
					}

					// Check cancellation
					if (isStale()) {
						handler.obtainMessage(0).sendToTarget();
						return;
					} else {
						opt.inJustDecodeBounds = false;
						result = BitmapFactory.decodeByteArray(ba, 0,
								ba.length, opt);

						// The tinted copy, not the raw bitmap, is what gets cached in memory and
						// on disk.
						if (request.tintColor != 0) {
							// do tint
							result = ImageLoader.applyColorOverlay(result,
									request.tintColor);
						}

						// check if cancelled, if so clean up the garbage.
						if (isStale()) {
							if (result != null)
								result.recycle();
							result = null;
							handler.obtainMessage(0).sendToTarget();
							return;
						}

						if (result != null) {
							// store to memory cache
							owner.memoryCache.put(cacheKey, result);
							// store to file cache
							if (owner.diskCache != null)
								owner.diskCache.put(cacheKey, result,
										request.extension);
						}
					}
				}

				handler.obtainMessage(1).sendToTarget();
			}
		}
	}

	private void initHandler() {
		handler = new ResultHandler(this);
	}

	final void clearRefs() {
		result = null;
		request = null;
		downloader = null;
	}

	/**
	 * A request is stale once cancelled or once its ImageView has been garbage collected.
	 */
	final boolean isStale() {
		return cancelled || (!request.isViewAlive());
	}

}
