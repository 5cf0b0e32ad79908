package unnamed;

import android.app.Application;

/**
 * The part of this process's name after the package name, e.g. ":training"; empty in the main
 * process.
 */
public final class ProcessInfo {
  public static final String processSuffix = suffixOf(Application.getProcessName());

  private ProcessInfo() {}

  static String suffixOf(String processName) {
    int colon = processName == null ? -1 : processName.indexOf(':');
    return colon < 0 ? "" : processName.substring(colon);
  }
}
