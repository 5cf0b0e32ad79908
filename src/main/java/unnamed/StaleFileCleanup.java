/*
 * Deletes every given file except the one equal to latestFile, comparing by File.equals, when run.
 */
package unnamed;

import java.io.File;

final class StaleFileCleanup implements Runnable {
  public final File[] files;
  public final File latestFile;

  StaleFileCleanup(File[] files, File latestFile) {
    this.files = files;
    this.latestFile = latestFile;
  }

  @Override
  public void run() {
    for (File file : files) {
      if (!file.equals(latestFile)) {
        file.delete();
      }
    }
  }
}
