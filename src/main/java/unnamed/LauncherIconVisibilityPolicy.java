package unnamed;

import android.content.Context;

/**
 * Decides whether the app shows its launcher icon, and applies that to the launcher component.
 */
public interface LauncherIconVisibilityPolicy {
  void initialize(Context context);

  boolean isVisible(Context context);

  /** Class name of the launcher entry (an activity alias in the manifest). */
  String getLauncherComponent();
}
