/*
 * Reads an HTTP response body into a byte array in 8192-byte chunks, giving null on a non-200
 * status, an exception, a cancel, or a cleared view reference. The connection and stream stay in
 * fields so that close() can release them afterwards.
 */
package app.imageloader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an image URL into memory for DecodeThread. It stops, and gives null, once cancelled or
 * once the target view is gone.
 */
class ImageDownloader {
	private HttpURLConnection connection;
	private InputStream input;
	private boolean cancelled = false;

	public byte[] download(String url, WeakReference viewRef) {
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			input = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			// An empty body skips the loop and returns a zero-length array, even after cancel().
			while ((len = input.read(buffer)) != -1) {
				if (cancelled || viewRef.get() == null) {
					return null;
				}
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void cancel() {
		cancelled = true;
	}

	public void close() {
		try {
			if (input != null) {
				input.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (connection != null) {
			connection.disconnect();
		}
	}
}
