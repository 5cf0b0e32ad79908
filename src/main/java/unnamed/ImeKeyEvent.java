package unnamed;

import android.os.SystemClock;

/**
 * An input event: the key data it carries, the user's action, the modifier state, and where it
 * came from.
 */
public final class ImeKeyEvent {

  public EventAction action = EventAction.PRESS;
  public KeyData[] keyData;
  /** The log-probability (at most 0) of each key data, in the same order. */
  public float[] weights;
  public int metaState;
  public long eventTime;
  public int repeatCount;
  public int deviceId;
  /** The component that generated this event. */
  public Object source;
  /** The input device source (6 for a hardware key event). */
  public int sourceType;
  /** Marks events that a component synthesized itself. */
  public Object sourceToken;
  public int flags;
  /** The soft key that sent the event, or null. */
  public com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef softKeyDef;

  private ImeKeyEvent() {}

  /** Returns an empty event stamped with the current time. */
  public static ImeKeyEvent obtain() {
    ImeKeyEvent event = new ImeKeyEvent();
    event.eventTime = SystemClock.uptimeMillis();
    return event;
  }

  /** Returns a new event carrying one key data. */
  public static ImeKeyEvent obtain(KeyData keyData) {
    return obtain().setKeyData(keyData);
  }

  public static ImeKeyEvent of(KeyData keyData) {
    return obtain(keyData);
  }

  public static ImeKeyEvent create(KeyData keyData) {
    return obtain(keyData);
  }

  public static ImeKeyEvent fromKeyData(KeyData keyData) {
    return obtain(keyData);
  }

  /** Returns a copy of the given event; the key data array is copied, its entries shared. */
  public static ImeKeyEvent copyOf(ImeKeyEvent other) {
    ImeKeyEvent event = new ImeKeyEvent();
    event.action = other.action;
    event.keyData = other.keyData == null ? null : other.keyData.clone();
    event.weights = other.weights == null ? null : other.weights.clone();
    event.metaState = other.metaState;
    event.eventTime = other.eventTime;
    event.repeatCount = other.repeatCount;
    event.deviceId = other.deviceId;
    event.source = other.source;
    event.sourceType = other.sourceType;
    event.sourceToken = other.sourceToken;
    event.flags = other.flags;
    event.softKeyDef = other.softKeyDef;
    return event;
  }

  /** Makes the given key data this event's only one. */
  public ImeKeyEvent setKeyData(KeyData data) {
    keyData = new KeyData[] {data};
    weights = new float[] {0f};
    return this;
  }

  /** Returns the first key data, or null when there is none. */
  public KeyData getKeyData() {
    return keyData == null || keyData.length == 0 ? null : keyData[0];
  }

  @Override
  public String toString() {
    return "ImeKeyEvent{action=" + action + ", keyData=" + java.util.Arrays.toString(keyData)
        + ", metaState=" + metaState + "}";
  }
}
