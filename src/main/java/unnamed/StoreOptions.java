/*
 * Points the download store at one records file.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/** Where the download store keeps its records. */
public final class StoreOptions {
  public final File file;

  StoreOptions(File file) {
    this.file = file;
  }

  public static StoreOptions fromContext(Context context) {
    // The file sits in a superpacks folder of the app's private files directory, which is not
    // created here.
    return new StoreOptions(new File(new File(context.getFilesDir(), "superpacks"), "downloads.json"));
  }
}
