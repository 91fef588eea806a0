/*
 * Accepts only file names starting with "cache_", the prefix DiskCache gives its entry files.
 */
package app.imageloader;

import java.io.File;
import java.io.FilenameFilter;

class CacheFileFilter implements FilenameFilter {
  @Override
  public boolean accept(File dir, String fileName) {
    return fileName.startsWith("cache_");
  }
}
