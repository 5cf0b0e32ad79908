/*
 * Orders File objects by last-modified time, oldest first, so Collections.max picks the most
 * recently modified file; both arguments are cast to File.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator {
  public static final Comparator INSTANCE = new FileModifiedComparator();

  private FileModifiedComparator() {}

  @Override
  public int compare(Object oa, Object ob) {
    File a = (File) oa;
    File b = (File) ob;
    return CommonUtils.compare(a.lastModified(), b.lastModified());
  }
}
