package unnamed;

import android.content.Context;

import java.io.File;

/** File work of the bundled pack fetchers. */
public interface FileHelper {
  /** The app's bundled file of that name, copied out into the folder; null when there is none. */
  File findBundledFile(Context context, File dir, String name);

  /** Copies the file; false when it could not. */
  boolean copy(File source, File destination);
}
