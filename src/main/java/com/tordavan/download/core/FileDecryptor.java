/*
 * Restores a .xzip file to a .zip by XOR-ing the leading bytes of each read chunk with the bytes
 * of an MD5 hex key, then deletes a source whose name ends in .xzip. XOR undoes itself, so the
 * same pass would also scramble a file. A cancel flag, checked before each chunk is written, stops
 * the copy, and deletePair removes both files after an exception.
 */
package com.tordavan.download.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileDecryptor {
	public String key = "ABCDNMG#";
	private boolean cancelled = false;

	/**
	 * xzip -> zip
	 * */
	public boolean decryptFile(String srcFile, String saveFile) {
		if ((srcFile == null) || (saveFile == null)) {
			return false;
		}

		// Only a source name containing .xzip paired with a target containing .zip is processed;
		// this exit and the one below return true without writing anything.
		if (!((srcFile.indexOf(".xzip") != -1) && (saveFile.indexOf(".zip") != -1))) {
			return true;
		}

		File src = new File(srcFile);
		File dst = new File(saveFile);

		if ((!src.exists()) || (dst.exists())) {
			return true;
		}

		// Md5Utils returns 32 hex characters, so keyLen is 32 and the key repeats every 32 bytes;
		// i carries over between chunks rather than restarting at 0.
		byte[] mdb = com.tordavan.download.core.Md5Utils.md5(key).getBytes();
		int keyLen = mdb.length;

		try {
			BufferedOutputStream osBuf = new BufferedOutputStream(new FileOutputStream(dst));
			BufferedInputStream isBuf = new BufferedInputStream(new FileInputStream(src));

			// read data
			int bufferLen = 8 * 1024 * 1024;
			byte[] buf = new byte[bufferLen];
			// only the leading bytes of each read chunk are xor-ed with the key
			int encryptLen = 1024;

			int i = 0;
			int m = 0;

			while (true) {
				m = isBuf.read(buf);

				if (m == -1) {
					break;
				}

				if (cancelled) {
					break;
				}

				if (m < encryptLen) {
					encryptLen = m;
				}

				for (int j = 0; j < encryptLen; j++) {

					// 密匙循环
					if (i >= keyLen) {
						i = 0;
					}

					byte n = mdb[i];
					buf[j] ^= n;

					i++;
				}

				osBuf.write(buf, 0, m);
			}

			isBuf.close();
			osBuf.close();

			if (srcFile.endsWith(".xzip") && src.exists()) {
				src.delete();
			}

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			deletePair(src, dst);
			return false;
		}

	}

	public void deletePair(File src, File dst) {
		if (src.exists()) {
			src.delete();
		}
		if (dst.exists()) {
			dst.delete();
		}
	}

	public void cancel() {
		cancelled = true;
	}
}
