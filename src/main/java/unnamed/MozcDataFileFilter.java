/*
 * Accepts only names starting with "mozcdata-"; used to find data files in a package directory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class MozcDataFileFilter implements FilenameFilter {
  public static final FilenameFilter INSTANCE = new MozcDataFileFilter();

  private MozcDataFileFilter() {}

  @Override
  public boolean accept(File dir, String name) {
    return name.startsWith("mozcdata-");
  }
}
