package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The engine's user data under {@code <dataDir>/.mozc}: the data file, and three temporary files
 * tried in turn when the data file can't be loaded.
 */
public final class UserProfile {
  private static final int TEMP_FILE_COUNT = 3;

  public final File directory;
  public int tempIndex;

  private UserProfile(File directory) {
    this.directory = directory;
  }

  public static UserProfile fromContext(Context context) {
    return new UserProfile(new File(context.getApplicationInfo().dataDir, ".mozc"));
  }

  public void createDirectories() {
    if (!directory.isDirectory() && !directory.mkdirs()) {
      Logger.logWarning("Failed to create %s", directory.getAbsolutePath());
    }
  }

  /** Creates the data file when it is missing, so the engine has a file to load. */
  public void ensureFiles() {
    File dataFile = getDataFile();
    try {
      if (!dataFile.exists()) {
        dataFile.createNewFile();
      }
    } catch (IOException e) {
      Logger.logWarning("Failed to create %s", dataFile.getAbsolutePath());
    }
  }

  public File getDataFile() {
    return new File(directory, "user.db");
  }

  public File getTempFile() {
    return new File(directory, "user_" + tempIndex + ".db");
  }

  public void rotateTempFile() {
    tempIndex = (tempIndex + 1) % TEMP_FILE_COUNT;
  }
}
