package unnamed;

import android.content.res.Resources;
import android.util.Base64;
import android.util.TypedValue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Flag values by resource id: the resource holds the default, and a set value overrides it.
 * Listeners registered for flag ids are told when any of those flags change.
 */
public class StringResolver {
  /** The listeners and the flag ids each one follows. */
  protected final Map<DlamListener, Set<Integer>> listeners;
  private final Map<Integer, Object> overrides = new HashMap<>();

  public StringResolver() {
    this(new HashMap<DlamListener, Set<Integer>>());
  }

  protected StringResolver(Map<DlamListener, Set<Integer>> listeners) {
    this.listeners = listeners;
  }

  /** Where the default values come from. */
  protected Resources getResources() {
    return GlobalContext.context.getResources();
  }

  private synchronized Object override(int resId) {
    return overrides.get(resId);
  }

  public boolean getBoolean(int resId) {
    Object value = override(resId);
    return value instanceof Boolean ? (Boolean) value : getResources().getBoolean(resId);
  }

  public boolean isEnabled(int resId) {
    return getBoolean(resId);
  }

  public String getString(int resId) {
    Object value = override(resId);
    return value instanceof String ? (String) value : getResources().getString(resId);
  }

  public long getLong(int resId) {
    Object value = override(resId);
    return value instanceof Long ? (Long) value : getResources().getInteger(resId);
  }

  public float getFloat(int resId) {
    Object value = override(resId);
    if (value instanceof Float) {
      return (Float) value;
    }
    TypedValue typedValue = new TypedValue();
    getResources().getValue(resId, typedValue, true);
    return typedValue.type == TypedValue.TYPE_FRACTION
        ? typedValue.getFraction(1, 1) : typedValue.getFloat();
  }

  public byte[] getBytes(int resId) {
    Object value = override(resId);
    return value instanceof byte[] ? (byte[]) value : Base64.decode(getResources().getString(resId), 0);
  }

  private void set(int resId, Object value) {
    synchronized (this) {
      overrides.put(resId, value);
    }
    Set<Integer> changed = new HashSet<>();
    changed.add(resId);
    notifyObservers(changed);
  }

  public void setBoolean(int resId, boolean value) {
    set(resId, value);
  }

  public void setString(int resId, String value) {
    set(resId, value);
  }

  public void setLong(int resId, long value) {
    set(resId, value);
  }

  public void setFloat(int resId, float value) {
    set(resId, value);
  }

  public void setBytes(int resId, byte[] value) {
    set(resId, value);
  }

  /** Sets this resolver's overrides on the target. */
  public synchronized void propagateOverrides(StringResolver target) {
    for (Map.Entry<Integer, Object> entry : overrides.entrySet()) {
      int resId = entry.getKey();
      Object value = entry.getValue();
      if (value instanceof Boolean) {
        target.setBoolean(resId, (Boolean) value);
      } else if (value instanceof Long) {
        target.setLong(resId, (Long) value);
      } else if (value instanceof Float) {
        target.setFloat(resId, (Float) value);
      } else if (value instanceof String) {
        target.setString(resId, (String) value);
      } else {
        target.setBytes(resId, (byte[]) value);
      }
    }
  }

  /** Registers with the flag server; values here come from resources, so there is none. */
  public void register(byte[] serverToken) {}

  /** Fetches new values from the flag server; values here come from resources, so there is none. */
  public void refreshConfiguration(boolean force) {}

  public void addListener(int resId, DlamListener listener) {
    addListener(listener, resId);
  }

  public synchronized void addListener(DlamListener listener, int... resIds) {
    Set<Integer> ids = listeners.get(listener);
    if (ids == null) {
      ids = new HashSet<>();
      listeners.put(listener, ids);
    }
    for (int resId : resIds) {
      ids.add(resId);
    }
  }

  public void register(int resId, DlamListener listener) {
    addListener(listener, resId);
  }

  public synchronized void removeListener(DlamListener listener) {
    listeners.remove(listener);
  }

  /** Tells each listener which of its flags are among the changed ones, if any. */
  public void notifyObservers(Set<Integer> changedIds) {
    Map<DlamListener, Set<Integer>> told = new HashMap<>();
    synchronized (this) {
      for (Map.Entry<DlamListener, Set<Integer>> entry : listeners.entrySet()) {
        Set<Integer> ids = new HashSet<>(entry.getValue());
        ids.retainAll(changedIds);
        if (!ids.isEmpty()) {
          told.put(entry.getKey(), ids);
        }
      }
    }
    for (Map.Entry<DlamListener, Set<Integer>> entry : told.entrySet()) {
      entry.getKey().onFlagsChanged(entry.getValue());
    }
  }
}
