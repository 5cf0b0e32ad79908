/*
 * Holds TimerType constants for start-up durations. Service-measured ones are the framework's own
 * timer values; the rest are TimingEvent instances that carry their field's name. toString returns
 * that name, so anything reading toString sees the same text as the field. equals isn't
 * overridden, so constants compare by identity and each TimingEvent constant is the only one of
 * its kind.
 */
package unnamed;

/**
 * Durations measured during app and input method service start. Those the service measures are
 * the framework's timer types, so that one key names each duration; the app's own stand beside
 * them.
 */
public final class TimingEvent implements TimerType {
  /**
   * Each name string matches its field name; keep them in step when renaming, since toString
   * reports the string.
   */
  public static final TimerType APP_CREATE_INITIALLY_LOCKED =
      new TimingEvent("APP_CREATE_INITIALLY_LOCKED");
  public static final TimerType APP_CREATE_INITIALLY_UNLOCKED =
      new TimingEvent("APP_CREATE_INITIALLY_UNLOCKED");
  public static final TimerType APP_PERFORM_USER_UNLOCK_INITIALLY_LOCKED =
      new TimingEvent("APP_PERFORM_USER_UNLOCK_INITIALLY_LOCKED");
  public static final TimerType APP_PERFORM_USER_UNLOCK_INITIALLY_UNLOCKED =
      new TimingEvent("APP_PERFORM_USER_UNLOCK_INITIALLY_UNLOCKED");
  /**
   * This compiles only because the framework's timer value is assignable to this package's
   * TimerType.
   */
  public static final TimerType IMS_ON_CREATE =
      com.google.android.apps.inputmethod.libs.framework.core.TimerType.IMS_ON_CREATE;
  public static final TimerType IMS_ON_CREATE_INPUT_VIEW =
      com.google.android.apps.inputmethod.libs.framework.core.TimerType.IMS_ON_CREATE_INPUT_VIEW;
  public static final TimerType IMS_ON_INPUT_METHOD_ENTRY_CHANGED =
      com.google.android.apps.inputmethod.libs.framework.core.TimerType
          .IMS_ON_INPUT_METHOD_ENTRY_CHANGED;
  public static final TimerType IMS_ON_START_INPUT =
      com.google.android.apps.inputmethod.libs.framework.core.TimerType.IMS_ON_START_INPUT;
  public static final TimerType IMS_ON_START_INPUT_VIEW =
      com.google.android.apps.inputmethod.libs.framework.core.TimerType.IMS_ON_START_INPUT_VIEW;
  public static final TimerType IMS_ON_SUBTYPE_CHANGED =
      com.google.android.apps.inputmethod.libs.framework.core.TimerType.IMS_ON_SUBTYPE_CHANGED;
  public static final TimerType IMS_PERFORM_USER_UNLOCK =
      com.google.android.apps.inputmethod.libs.framework.core.TimerType.IMS_PERFORM_USER_UNLOCK;
  public static final TimerType IMS_SWITCH_INPUT_BUNDLE =
      com.google.android.apps.inputmethod.libs.framework.core.TimerType.IMS_SWITCH_INPUT_BUNDLE;
  /**
   * The keyboard activation and view shown timers are measured by the app, not the framework.
   */
  public static final TimerType ACTIVATE_KEYBOARD_REQUEST_KEYBOARD =
      new TimingEvent("ACTIVATE_KEYBOARD_REQUEST_KEYBOARD");
  public static final TimerType ACTIVATE_KEYBOARD_INTERNAL =
      new TimingEvent("ACTIVATE_KEYBOARD_INTERNAL");
  public static final TimerType IMS_START_INPUT_TO_KEYBOARD_VIEW_SHOWN =
      new TimingEvent("IMS_START_INPUT_TO_KEYBOARD_VIEW_SHOWN");

  private final String name;

  /**
   * Private, so the set of TimingEvent values is fixed to the constants above.
   */
  private TimingEvent(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
