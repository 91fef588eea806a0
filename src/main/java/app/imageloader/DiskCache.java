/*
 * Stores decoded bitmaps as compressed files in a directory under the app's external cache, one
 * file per key, named with a "cache_" prefix and the URL-encoded key. open resolves and creates
 * the directory, and returns null when there is no external cache or the path is not a writable
 * directory, so callers must allow for a null cache. put compresses the bitmap as PNG or JPEG,
 * then trims the directory back under maxSize by deleting the oldest-modified entry files; get
 * decodes a file back. put and get are synchronized on the instance.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class DiskCache {
 
  private final File directory;
  /**
   * Replaced in the constructor whenever open is given a non-null maxSize.
   */
  private long maxSize = 20 * 1024 * 1024; // max 20mb
  private long cacheSize = 0;
  private long bytesUsed = 0;
  private final int bufferSize = 4096;
  private static final FilenameFilter cacheFilter = new CacheFileFilter();
  private CompressFormat compressFormat = CompressFormat.JPEG;
  /**
   * JPEG quality handed to Bitmap.compress; PNG output is lossless and ignores it.
   */
  private int quality = 70;
 
 
  private DiskCache(File dir, Long maxSize) {
    this.directory = dir;
    if (maxSize != null)
      this.maxSize = maxSize;
  }
 
  public static DiskCache open(final Context context, String uniqueName,
      Long maxSize) {
    File cacheDir = getCacheDirectory(context, uniqueName);
    if (cacheDir == null)
      return null;
    // The result of mkdir is not checked; the isDirectory and canWrite test below decides whether
    // a cache is returned.
    if (!cacheDir.exists())
      cacheDir.mkdir();
    if (cacheDir.isDirectory() && cacheDir.canWrite()) {
      return new DiskCache(cacheDir, maxSize);
    }
    return null;
  }
 
  public synchronized void put(String key, Bitmap data, String extension) {
    // Only the extension "png", in any case, gives PNG; "jpg" and anything else, such as "com/img"
    // from a dotless URL path, is written as JPEG.
    CompressFormat format = extension.toLowerCase(Locale.ENGLISH).contentEquals("png") ? CompressFormat.PNG
        : CompressFormat.JPEG;
    final String fileName = getCacheFilePath(directory,key);
    writeBitmap(data, fileName , format);
    trimToSize();
  }

  private void trimToSize() {
    File[] files = directory.listFiles(cacheFilter);
    if (files == null)
      return;
    long total = 0;
    for (File f : files) {
      total += f.length();
    }
    if (total <= maxSize)
      return;
    // Oldest lastModified first; get never touches the timestamp, so this is write order, not use
    // order.
    Arrays.sort(files, new Comparator<File>() {
      @Override
      public int compare(File a, File b) {
        long la = a.lastModified(), lb = b.lastModified();
        return la < lb ? -1 : (la == lb ? 0 : 1);
      }
    });
    for (File f : files) {
      if (total <= maxSize)
        break;
      long len = f.length();
      // Only a successful delete lowers the total, so an undeletable file is skipped. Example:
      // maxSize 20 MB, total 22 MB, oldest files 1.5 MB and 1 MB: both go, leaving 19.5 MB.
      if (f.delete())
        total -= len;
    }
  }
 
  public synchronized Bitmap get(String key) {
    Bitmap bitmap = null;
    try {
      String fileName = getCacheFilePath(directory,key);
      File file = new File(fileName);
      if (file.exists()) {
        // decodeFile yields null on an unreadable file, and an OutOfMemoryError during decoding is
        // caught, so both cases return null like a miss.
        return BitmapFactory.decodeFile(fileName);
      }
    }catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
    return bitmap;
  }
 
  public static File getCacheDirectory(final Context context, String uniqueName) {
    // getExternalCacheDir() can return null when external storage is unavailable, in which case
    // null is returned.
    final File externalCacheDir = context.getExternalCacheDir();
    if (externalCacheDir == null)
      return null;
    final String cacheDirPath = externalCacheDir.getPath();
 
    File cacheDirectory;
    // With no uniqueName the external cache root itself is used.
    if (uniqueName == null) {
      cacheDirectory = new File(cacheDirPath);
    } else {
      cacheDirectory = new File(cacheDirPath + File.separator + uniqueName);
    }
 
    return cacheDirectory;
  }
 
  public static String getCacheFilePath(File dir,
      String key) {
    String filePath = null;
    try {
      // Asterisks are removed and the key is URL-encoded so it becomes one file name: key "a/b*c"
      // gives "cache_a%2Fbc". If the encoding threw, the path would stay null.
      filePath = dir.getAbsolutePath() + File.separator + "cache_"
          + URLEncoder.encode(key.replace("*", ""), "UTF-8");
    } catch (UnsupportedEncodingException e) {
    }
 
    return filePath;
  }
 
 
  private boolean writeBitmap(Bitmap data, String filePath,
      CompressFormat format) {
 
    boolean result = false;
    OutputStream stream = null;
 
    try {
      stream = new BufferedOutputStream(
          new FileOutputStream(filePath), bufferSize);
      // compress writes through the buffer; close in finally flushes it, so a failing close marks
      // the write as failed.
      result = data.compress(format, quality, stream);
    } catch (Exception e) {
    } finally {
      if (stream != null) {
        try {
          stream.close();
        } catch (Exception e) {
          result = false;
        }
      }
    }
 
    return result;
  }
}
