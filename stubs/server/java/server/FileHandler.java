package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the content server stand-in: answers GET for the files of stubs/server/data.
 * /files/F.zip is articles/F zipped on request (entries relative to F, stable bytes so a download
 * can resume), /files/F.xzip is that zip encoded as the app's FileDecryptor decodes it,
 * /upload/P is upload/P, and /upload_t/D/w100-N (or h200-, w100_h200-) is upload/D/N, whose size
 * the app's loader reduces itself. Content-Length is always set; "Range: bytes=a-b" gets 206.
 */
class FileHandler implements HttpHandler {
	/** The key of FileDecryptor: its key stream is the lower-case hex text of MD5(key). */
	static final String XZIP_KEY = "ABCDNMG#";

	private final File data;

	FileHandler(File data) {
		this.data = data;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			byte[] body = read(exchange.getRequestURI().getPath());
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			int start = 0;
			int end = body.length - 1;
			String range = exchange.getRequestHeaders().getFirst("Range");
			int code = 200;
			if (range != null && range.startsWith("bytes=")) {
				String[] r = range.substring(6).split("-", -1);
				start = Integer.parseInt(r[0].trim());
				if (r.length > 1 && !r[1].trim().equals("")) {
					end = Math.min(end, Integer.parseInt(r[1].trim()));
				}
				if (start > end) {
					exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
					exchange.sendResponseHeaders(416, -1);
					return;
				}
				code = 206;
				exchange.getResponseHeaders().set("Content-Range",
						"bytes " + start + "-" + end + "/" + body.length);
			}
			exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
			exchange.sendResponseHeaders(code, end - start + 1);
			OutputStream out = exchange.getResponseBody();
			out.write(body, start, end - start + 1);
			out.close();
		} finally {
			exchange.close();
		}
	}

	private byte[] read(String path) throws IOException {
		if (path.contains("..")) {
			return null;
		}
		if (path.startsWith("/files/")) {
			String name = path.substring(7);
			boolean encoded = name.endsWith(".xzip");
			if (!encoded && !name.endsWith(".zip")) {
				return null;
			}
			File folder = new File(data, "articles/" + name.substring(0, name.lastIndexOf('.')));
			if (!folder.isDirectory()) {
				return null;
			}
			byte[] zip = zip(folder);
			return encoded ? encode(zip) : zip;
		}
		if (path.startsWith("/upload_t/")) {
			int slash = path.lastIndexOf('/');
			String file = path.substring(slash + 1).replaceFirst("^(w\\d+)?_?(h\\d+)?-", "");
			path = "/upload/" + path.substring(10, slash + 1) + file;
		}
		File file = new File(data, path.substring(1));
		return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
	}

	static byte[] zip(File folder) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		addFiles(zip, folder, "");
		zip.close();
		return bytes.toByteArray();
	}

	private static void addFiles(ZipOutputStream zip, File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		Arrays.sort(files);
		for (File f : files) {
			if (f.isDirectory()) {
				addFiles(zip, f, prefix + f.getName() + "/");
				continue;
			}
			ZipEntry entry = new ZipEntry(prefix + f.getName());
			entry.setTime(f.lastModified());
			zip.putNextEntry(entry);
			zip.write(Files.readAllBytes(f.toPath()));
			zip.closeEntry();
		}
	}

	/**
	 * FileDecryptor reads 8 MiB chunks and XORs the first 1024 bytes of each (fewer once a chunk
	 * is shorter, and then for every later chunk) with the key stream, whose index runs on across
	 * chunks. XOR undoes itself, so the same pass over the zip makes the .xzip.
	 */
	static byte[] encode(byte[] zip) {
		byte[] key = md5Hex(XZIP_KEY).getBytes();
		byte[] out = zip.clone();
		int chunk = 8 * 1024 * 1024;
		int encryptLen = 1024;
		int k = 0;
		for (int pos = 0; pos < out.length; pos += chunk) {
			int m = Math.min(chunk, out.length - pos);
			if (m < encryptLen) {
				encryptLen = m;
			}
			for (int j = 0; j < encryptLen; j++) {
				if (k >= key.length) {
					k = 0;
				}
				out[pos + j] ^= key[k++];
			}
		}
		return out;
	}

	/** The lower-case hex text of MD5(text); also the "info" of the weblink answers. */
	static String md5Hex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
