/*
 * Resolves the directory for native crash output under the app's files directory. If getFilesDir
 * returns null once, it waits 100 ms and retries before failing.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.util.regex.Pattern;

/** Locates native crash related files. */
public final class NativeCrashLocator {
  public static final NativeCrashLocator instance = new NativeCrashLocator(FileCopyHelper.instance);

  private final SimpleCache<Context, File> prefixPathCache = new SimpleCache<>();

  private final SimpleCache<Context, File> nativeCrashDirCache = new SimpleCache<>();

  /**
   * Matches names such as main_abc_d3_12345678 or main_abc_def_d3_12345678: one or two lowercase
   * words, then d3, then eight digits.
   */
  private static final Pattern FILENAME_PATTERN =

          Pattern.compile("main_([a-z]+)_?([a-z]+)?_d3_\\d{8}");

  private NativeCrashLocator(FileCopyHelper fileCopyHelper) {}

  /** The file containing the native crash output for the given Context. */
  public static File getNativeCrashDir(Context context) {
    File filesDir = context.getFilesDir();
    if (filesDir == null) {
      // Retry once after a short wait.
      String process;
      // The process label is used only in the log and exception text: an empty suffix gives Main
      // and any other suffix gives Training.
      if (ProcessInfo.processSuffix.isEmpty()) {
        process = "Main";
      } else {
        process = "Training";
      }
      String message = "Context from " + process + " process returned null filesDir";
      KeyboardLogger.warn("FileLocationUtils", message + ". Waiting 100ms before retry.");
      SystemClock.sleep(100L);
      filesDir = context.getFilesDir();
      if (filesDir == null) {
        // A second null ends in IllegalStateException, for example "Context from Main process
        // returned null filesDir, twice."
        throw new IllegalStateException(message + ", twice.");
      }
    }
    return FileCopyHelper.createFile(filesDir.getAbsolutePath() + File.separator + "nativecrash");
  }
}
