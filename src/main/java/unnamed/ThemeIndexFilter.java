/*
 * Selects files whose names begin with "theme_index", case-sensitively and regardless of
 * directory; one shared instance serves all callers.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class ThemeIndexFilter
  implements FilenameFilter
{
  public static final FilenameFilter instance = new ThemeIndexFilter();
  
  private ThemeIndexFilter() {}
  
  @Override
  public final boolean accept(File dir, String filename)
  {
    return filename.startsWith("theme_index");
  }
}
