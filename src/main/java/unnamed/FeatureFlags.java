package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.util.Map;
import java.util.Set;

/**
 * The app's flags. Until a flag source is registered and enabled, values come from the resources
 * and the overrides set here; after that, from the source. Listeners follow the flags either way.
 */
public class FeatureFlags extends StringResolver {
  public static final FeatureFlags INSTANCE = new FeatureFlags();
  public static final FeatureFlags instance = INSTANCE;
  public static final FeatureFlags flags = INSTANCE;
  /** The flags the emoticon keyboard's experiment is read from. */
  public static final FeatureFlags emoticonKeyboard = INSTANCE;

  private volatile StringResolver source;
  private volatile boolean enabled;

  /** Uses the source for the flag values from now on, keeping the overrides set so far. */
  public void register(StringResolver newSource) {
    StringResolver previous;
    synchronized (this) {
      previous = active();
      source = newSource;
      for (Map.Entry<DlamListener, Set<Integer>> entry : listeners.entrySet()) {
        int[] ids = new int[entry.getValue().size()];
        int i = 0;
        for (int id : entry.getValue()) {
          ids[i++] = id;
        }
        newSource.addListener(entry.getKey(), ids);
      }
    }
    if (enabled) {
      previous.propagateOverrides(newSource);
    }
  }

  /** Turns the registered source on or off; off, the values come from the resources again. */
  public void setEnabled(boolean enabled) {
    StringResolver previous = active();
    this.enabled = enabled;
    StringResolver current = active();
    if (previous != current) {
      previous.propagateOverrides(current);
    }
  }

  /** Registers the enabled source with the flag server, with the given token. */
  public void setConfig(byte[] serverToken) {
    active().register(serverToken);
  }

  /** Asks the enabled source for new values; forced, at once. */
  public void set(boolean force) {
    active().refreshConfiguration(force);
  }

  private StringResolver active() {
    StringResolver current = source;
    return enabled && current != null ? current : this;
  }

  /** The registered flag source, or null. */
  public StringResolver getSource() {
    return source;
  }

  private StringResolver delegate() {
    StringResolver current = active();
    return current == this ? null : current;
  }

  @Override
  public boolean getBoolean(int resId) {
    StringResolver d = delegate();
    return d != null ? d.getBoolean(resId) : super.getBoolean(resId);
  }

  @Override
  public String getString(int resId) {
    StringResolver d = delegate();
    return d != null ? d.getString(resId) : super.getString(resId);
  }

  @Override
  public long getLong(int resId) {
    StringResolver d = delegate();
    return d != null ? d.getLong(resId) : super.getLong(resId);
  }

  @Override
  public float getFloat(int resId) {
    StringResolver d = delegate();
    return d != null ? d.getFloat(resId) : super.getFloat(resId);
  }

  @Override
  public byte[] getBytes(int resId) {
    StringResolver d = delegate();
    return d != null ? d.getBytes(resId) : super.getBytes(resId);
  }

  @Override
  public void setBoolean(int resId, boolean value) {
    StringResolver d = delegate();
    if (d != null) {
      d.setBoolean(resId, value);
    } else {
      super.setBoolean(resId, value);
    }
  }

  @Override
  public void setString(int resId, String value) {
    StringResolver d = delegate();
    if (d != null) {
      d.setString(resId, value);
    } else {
      super.setString(resId, value);
    }
  }

  @Override
  public void setLong(int resId, long value) {
    StringResolver d = delegate();
    if (d != null) {
      d.setLong(resId, value);
    } else {
      super.setLong(resId, value);
    }
  }

  @Override
  public void setFloat(int resId, float value) {
    StringResolver d = delegate();
    if (d != null) {
      d.setFloat(resId, value);
    } else {
      super.setFloat(resId, value);
    }
  }

  @Override
  public void setBytes(int resId, byte[] value) {
    StringResolver d = delegate();
    if (d != null) {
      d.setBytes(resId, value);
    } else {
      super.setBytes(resId, value);
    }
  }

  @Override
  public synchronized void addListener(DlamListener listener, int... resIds) {
    super.addListener(listener, resIds);
    if (source != null) {
      source.addListener(listener, resIds);
    }
  }

  @Override
  public synchronized void removeListener(DlamListener listener) {
    super.removeListener(listener);
    if (source != null) {
      source.removeListener(listener);
    }
  }

  // ---- helpers the framework reaches under this name

  /** Nothing to prepare: flag values are read from the resources when asked for. */
  public static void initialize() {}

  public static boolean isMainThread() {
    return ContentObservers.isMainThread();
  }

  /** The advertising id comes from a service this app does not have, so it is never used. */
  public static boolean isAdvertisingIdEnabled() {
    return false;
  }

  /** Settings are offered once the device has finished its setup. */
  public static boolean isSettingsAvailable(Context context) {
    return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0) != 0;
  }

  public static String getAuthority(Context context, String suffix) {
    return ContentObservers.getAuthority(context, suffix);
  }

  /** The flag's string value. */
  public static String getString(Context context, int resId) {
    return INSTANCE.getString(resId);
  }

  /** The flag's int value, from an integer resource or a string one holding a number. */
  public static int getInt(Context context, int resId) {
    if ("integer".equals(context.getResources().getResourceTypeName(resId))) {
      return (int) INSTANCE.getLong(resId);
    }
    return Integer.parseInt(INSTANCE.getString(resId).trim());
  }

  public static String getResourceName(Context context, int resId) {
    return ContentObservers.getResourceName(context, resId);
  }

  public static String resourceName(Context context, int resId) {
    return getResourceName(context, resId);
  }

  public static String resourceShortName(Context context, int resId) {
    try {
      return context.getResources().getResourceEntryName(resId);
    } catch (android.content.res.Resources.NotFoundException e) {
      return "0x" + Integer.toHexString(resId);
    }
  }

  public static <T> Class<T> loadClass(ClassLoader classLoader, String className) {
    return ContentObservers.loadClass(classLoader, className);
  }

  public static Object newInstance(ClassLoader classLoader, String className, Object... args) {
    return ContentObservers.newInstance(classLoader, className, args);
  }
}
