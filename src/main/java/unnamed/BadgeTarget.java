package unnamed;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;

import java.lang.ref.WeakReference;

/** A key view that a badge condition may badge: its id, and the view once a keyboard shows it. */
public final class BadgeTarget {
  public final int viewId;
  public WeakReference<SoftKeyView> view;

  public BadgeTarget(int viewId) {
    this.viewId = viewId;
  }
}
