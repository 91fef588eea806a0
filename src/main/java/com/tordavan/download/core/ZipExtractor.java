/*
 * Unpacks every entry of a zip into a target directory, copying each in 1 KB reads, then deletes
 * the zip. An entry whose canonical path leaves the target raises an IOException. Any exception
 * removes both the target directory and the zip. cancel sets a flag checked between entries and
 * between reads.
 */
package com.tordavan.download.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipExtractor {
	private boolean cancelled = false;

	@SuppressWarnings("unchecked")
	public boolean unzip(String zipFile, String targetDir) {
		byte[] data = new byte[1024];
		String strEntry; // 保存每个zip的条目名称
		try{
			File targetDirFile = new File(targetDir);
			// Refuses to extract when the target already exists with a nonzero File.length().
			if((targetDirFile.exists()) && (targetDirFile.length()>=1))
				return false;
			ZipFile zipf = new ZipFile(zipFile);
			String targetPath = targetDirFile.getCanonicalPath();
			ZipEntry entry;
			Enumeration e = zipf.entries();
			while (e.hasMoreElements()&&!cancelled) {
				entry = (ZipEntry)e.nextElement();
				strEntry = targetDir + File.separator + entry.getName();
				File entryFile = new File(strEntry);
				// reject entries that would be written outside targetDir
				String entryPath = entryFile.getCanonicalPath();
				// With target /data/out, entry ../x resolves to /data/x, matching neither the
				// target nor a path under it, so extraction aborts into the cleanup below.
				if (!entryPath.equals(targetPath)
						&& !entryPath.startsWith(targetPath + File.separator)) {
					throw new IOException("Illegal zip entry: " + entry.getName());
				}
				if (entry.isDirectory()) { // 如果条目所在的目录还未被创建，则先创建条目目录
					entryFile.mkdirs();
					continue;
				}else{
					// Parent directories are created for file entries too, since an archive need
					// not contain entries for its directories.
					File targetDirFile2 = entryFile.getParentFile();
					if(!targetDirFile2.exists())
					{
						targetDirFile2.mkdirs();
					}
				}
				InputStream in = zipf.getInputStream(entry);
				FileOutputStream out = new FileOutputStream(entryFile);
				int len;
				while ((len = in.read(data)) > 0 && !cancelled) {
					out.write(data, 0, len);
				}
				out.close();
				in.close();
			}
			zipf.close();

			File src = new File(zipFile);
			if (src.exists()) {
				src.delete();
			}
			return true;
		}catch(Exception e){
			e.printStackTrace();
			File targetDirFile = new File(targetDir);
			if (targetDirFile!=null && targetDirFile.exists()) {
				FileUtils.delete(targetDirFile);
			}
			File src = new File(zipFile);
			if (src!=null && src.exists()) {
				FileUtils.delete(src);
			}
			return false;
		}
	}

	public void cancel() {
		cancelled = true;
	}
}
