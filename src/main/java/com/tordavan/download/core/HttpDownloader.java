/*
 * Downloads a URL into a file with resume. After a 200 reply with a positive length, it compares
 * that length with the bytes already on disk and checks free space. If a partial file exists, it
 * reopens the connection with a Range header, then streams into a RandomAccessFile from the resume
 * offset. The connection and streams live in fields so closeQuietly can release them on any
 * failure path, and each failure sets one of three error flags.
 */
package com.tordavan.download.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {
	private HttpURLConnection connection;
	private RandomAccessFile output;
	private InputStream input;
	private long progress = 0L;
	private boolean cancelled = false;

	private boolean ioError = false;
	private boolean fileError = false;
	private boolean serverError = false;

	public void cancel() {
		cancelled = true;
	}

	public boolean isIoError() {
		return ioError;
	}

	public boolean isFileError() {
		return fileError;
	}

	private void markIoError() {
		ioError = true;
	}

	private void markFileError() {
		fileError = true;
	}

	private void markServerError() {
		this.serverError = true;
	}

	/**
	 * Downloads urlStr into saveFile, resuming a partially downloaded file.
	 * Returns saveFile on success, null on failure.
	 * */
	public String download(Context context, String urlStr, String saveFile,
			ProgressListener listener) {
		try {
			if (urlStr == null || !urlStr.startsWith("http")) {
				markServerError();
				return null;
			}
			File file = new File(saveFile);
			File parent = file.getParentFile();

			if (!parent.exists()) {
				if (!parent.mkdirs()) {
					closeQuietly();
					markFileError();
					return null;
				}
			}

			URL url = new URL(urlStr);

			this.openConnection(url);
			connection.connect();

			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				closeQuietly();
				markServerError();
				return null;
			}

			long length = connection.getContentLength();
			if (length <= 0) {
				closeQuietly();
				markServerError();
				return null;
			}

			long downloadLength = 0;
			if (file.exists()) {
				downloadLength = file.length();
				// A file at least as long as the reported length counts as finished and is
				// returned as is.
				if (downloadLength >= length) {
					return saveFile;
				}
			}

			// onContentLength is only called when space looks short, just before the same check
			// below normally fails with a file error.
			if (!hasEnoughSpace(length, downloadLength)) {
				listener.onContentLength(length);
			}

			if (!hasEnoughSpace(length, downloadLength)) {
				closeQuietly();
				markFileError();
				return null;
			}

			// HttpURLConnection takes request headers only before connect, so resuming needs a
			// fresh connection; with 1000 bytes total and 400 on disk the header is
			// bytes=400-1000.
			if (downloadLength != 0) {
				this.openConnection(url);

				// if downloaded, continue from progress
				connection.setRequestProperty("Range", "bytes=" + downloadLength
						+ "-" + length);
				connection.connect();

				// A 200 reply ignored the Range and sends the whole file, so it is written from the
				// start.
				if (connection.getResponseCode() == 200) {
					downloadLength = 0;
				} else if (connection.getResponseCode() != 206) {
					closeQuietly();
					markServerError();
					return null;
				}
			}

			input = connection.getInputStream();
			if (null != input) {
				byte[] buffer = new byte[1024];
				int len = 0;
				output = new RandomAccessFile(file, "rw");
				// Writing starts at downloadLength, so a resumed 206 body lands after the existing
				// bytes and a full 200 body overwrites from byte 0.
				output.seek(downloadLength);

				while ((len = input.read(buffer)) != -1) {
					// A cancel leaves the loop and falls through to the normal close and the
					// return of saveFile.
					if (cancelled) {
						break;
					}
					output.write(buffer, 0, len);
					downloadLength += len;

					if (listener != null) {
						// Percent is computed in whole kilobytes: 5120 KB of 10240 KB gives
						// 5120*100/10240 = 50; under 1 KB lengthKb is 0, so the byte ratio is used
						// instead to avoid dividing by zero.
						long lengthKb = length / 1024;
						progress = lengthKb > 0
								? (downloadLength / 1024 * 100) / lengthKb
								: downloadLength * 100 / length;
						listener.onProgress((int) (progress),
								downloadLength, length);

					}

				}
				input.close();
				output.close();
				connection.disconnect();
			} else {
				closeQuietly();
				markServerError();
				return null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			closeQuietly();
			markServerError();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			closeQuietly();
			markIoError();
			return null;
		} catch (Exception e) {
			e.printStackTrace();
			closeQuietly();
			markServerError();
			return null;
		}
		return saveFile;
	}

	private void openConnection(URL url) {
		if (connection != null) {
			connection.disconnect();
		}
		try {
			connection = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A stalled read past 5 s throws a SocketTimeoutException, an IOException, which download
		// reports as an I/O error.
		connection.setConnectTimeout(2000);
		connection.setReadTimeout(5000);
	}

	private void closeQuietly() {
		try {
			if (input != null)
				input.close();
			if (output != null)
				output.close();
			if (connection != null)
				connection.disconnect();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Counts bytes already on disk as reusable and asks for room worth 2.5 times the full length:
	 * 220 MB free plus 40 MB downloaded against 100 MB gives 260 - 250 > 0, so true.
	 */
	private boolean hasEnoughSpace(long length, long downloadLength) {
		long available = StorageUtils.getAvailableStorageBytes()
				+ downloadLength;
		return (available - 2.5 * length) > 0;
	}
}
