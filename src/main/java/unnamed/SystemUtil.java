/*
 * Wraps content observer registration so that a runtime failure is logged and reported as false
 * instead of thrown, and tells whether the caller runs on the main thread.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Looper;

/** Content observers and threads. */
public final class SystemUtil {
  private SystemUtil() {}

  /** Whether the observer could be registered. */
  public static boolean registerContentObserver(
      Context context, Uri uri, boolean notifyForDescendants, ContentObserver observer) {
    try {
      // A SecurityException, being a RuntimeException, is caught here too.
      context.getContentResolver().registerContentObserver(uri, notifyForDescendants, observer);
      return true;
    } catch (RuntimeException e) {
      Logger.warning(e, "Cannot observe %s", uri);
      return false;
    }
  }

  /** Whether the observer could be unregistered. */
  public static boolean unregisterContentObserver(Context context, ContentObserver observer) {
    try {
      context.getContentResolver().unregisterContentObserver(observer);
      return true;
    } catch (RuntimeException e) {
      Logger.warning(e, "Cannot stop observing");
      return false;
    }
  }

  public static boolean isMainThread() {
    // A thread without a looper gets null from myLooper, so it counts as not main.
    return Looper.myLooper() == Looper.getMainLooper();
  }
}
