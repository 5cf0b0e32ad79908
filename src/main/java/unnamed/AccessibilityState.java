/*
 * Lazily creates a single process-wide instance under a lock. It reads whether accessibility is
 * enabled and registers a listener that updates enabled on each change. With no accessibility
 * manager, enabled stays false.
 */
package unnamed;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/** Whether an accessibility service is on; kept current by the system's notices. */
public final class AccessibilityState {
  private static AccessibilityState instance;

  public boolean enabled;

  private AccessibilityState(Context context) {
    AccessibilityManager manager =
        (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    enabled = manager != null && manager.isEnabled();
    if (manager != null) {
      manager.addAccessibilityStateChangeListener(on -> enabled = on);
    }
  }

  public static synchronized AccessibilityState getInstance(Context context) {
    if (instance == null) {
      // The application context is used, not the caller's, so the static instance keeps no
      // activity alive.
      instance = new AccessibilityState(context.getApplicationContext());
    }
    return instance;
  }
}
