package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.HardKeyTracker;

/** Binds hardware key sequences to callbacks in the service's hard key tracker. */
public final class KeyMappingRegistry {

  private final HardKeyTracker tracker;

  public KeyMappingRegistry(HardKeyTracker tracker) {
    this.tracker = tracker;
  }

  /** Binds one key action (KeyEvent.ACTION_DOWN or ACTION_UP) with the modifiers held. */
  public void bind(HardKeyTracker.Callback callback, int metaState, int keyCode, int action) {
    tracker.addShortcut(callback, metaState, keyCode, action);
  }

  /** Binds two key actions in a row, such as the press and release of one key (a tap). */
  public void bindSequence(HardKeyTracker.Callback callback, int metaState, int firstKeyCode,
      int firstAction, int secondKeyCode, int secondAction) {
    tracker.addShortcut(callback, metaState, firstKeyCode, firstAction, secondKeyCode, secondAction);
  }
}
