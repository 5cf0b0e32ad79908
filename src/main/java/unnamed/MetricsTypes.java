/*
 * Gives this package's handlers shorthand constants for the framework's MetricsType values. Each
 * field is implicitly public static final and holds the very same enum constant, so == comparisons
 * and EnumMap lookups treat it exactly as the framework value.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;

/** The metrics types the unnamed handlers name; each is the {@link MetricsType} of that name. */
public interface MetricsTypes {
  MetricsType ACCESS_POINT_DRAGGED_TO_BAR = MetricsType.ACCESS_POINT_DRAGGED_TO_BAR;
  MetricsType ACCESS_POINT_FEATURE_CLICKED = MetricsType.ACCESS_POINT_FEATURE_CLICKED;
  MetricsType DAILY_PING = MetricsType.DAILY_PING;
  MetricsType EVENT_HANDLED = MetricsType.EVENT_HANDLED;
  MetricsType EXTENSION_OPENED = MetricsType.EXTENSION_OPENED;
  MetricsType GIMS_RAW_CHARACTERS_SENT = MetricsType.GIMS_RAW_CHARACTERS_SENT;
  MetricsType IME_COMPOSING_STOPPED = MetricsType.IME_COMPOSING_STOPPED;
  MetricsType IME_COMPOSING_UPDATED = MetricsType.IME_COMPOSING_UPDATED;
  MetricsType IMS_CREATED = MetricsType.IMS_CREATED;
  MetricsType IMS_INPUT_VIEW_CREATED = MetricsType.IMS_INPUT_VIEW_CREATED;
  MetricsType IMS_INPUT_VIEW_FINISHED = MetricsType.IMS_INPUT_VIEW_FINISHED;
  MetricsType IMS_INPUT_VIEW_STARTED = MetricsType.IMS_INPUT_VIEW_STARTED;
  MetricsType INPUT_METHOD_SUBTYPE_CHANGED = MetricsType.INPUT_METHOD_SUBTYPE_CHANGED;
  MetricsType KEYBOARD_ACTIVATED = MetricsType.KEYBOARD_ACTIVATED;
  MetricsType SHARED_PREFERENCE_CHANGED = MetricsType.SHARED_PREFERENCE_CHANGED;
  /**
   * STATE_REACHED and STATE_REACHED_WITH_NOTES are distinct constants, so a method bound to one is
   * not called for the other.
   */
  MetricsType STATE_REACHED = MetricsType.STATE_REACHED;
  MetricsType STATE_REACHED_WITH_NOTES = MetricsType.STATE_REACHED_WITH_NOTES;
}
