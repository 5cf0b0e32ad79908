package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/**
 * Keys that are stored once per orientation: the base key plus a ".portrait" (primary) and a
 * ".landscape" (secondary) copy. Also tells the input method service when the settings change.
 */
public final class PrefKeys {
  public static final String[] SUFFIXES = {".portrait", ".landscape"};
  /** The suffixes the debug check expects every registered key to be stored with. */
  public static final String[] DEBUG_SUFFIXES = SUFFIXES;

  public static volatile PrefKeys instance;

  public final PreferenceStore store;
  /** Base keys that have orientation copies. */
  public final Set<String> registeredKeys = Collections.synchronizedSet(new LinkedHashSet<>());
  public final List<ServiceListener> listeners = new CopyOnWriteArrayList<>();

  private PrefKeys(PreferenceStore store) {
    this.store = store;
  }

  public static PrefKeys getInstance(Context context) {
    synchronized (PrefKeys.class) {
      if (instance == null) {
        instance = new PrefKeys(PreferenceStore.getInstance(context.getApplicationContext()));
      }
      return instance;
    }
  }

  public static PrefKeys get(Context context) {
    return getInstance(context);
  }

  public final void addListener(ServiceListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  /** The portrait key of a registered key; other keys are returned as they are. */
  public final String primaryKey(Resources resources, int id) {
    return withSuffix(resources.getString(id), SUFFIXES[0]);
  }

  /** The landscape key of a registered key; other keys are returned as they are. */
  public final String secondaryKey(Resources resources, int id) {
    return withSuffix(resources.getString(id), SUFFIXES[1]);
  }

  private String withSuffix(String key, String suffix) {
    return registeredKeys.contains(key) ? key + suffix : key;
  }

  /** Told when a setting changes, or when the settings were cleared. */
  public interface ServiceListener {
    void onPreferenceUpdate();

    void onPreferenceReset();
  }
}
