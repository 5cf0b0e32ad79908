package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's preference store: one per preference file, over SharedPreferences. Keys are given as
 * strings or as string resource ids (the resource's text is the key). Values not stored fall back
 * to the built-in defaults in {@link #cachedValues}, then to the caller's default. Listeners are
 * global or per key, and are told of changes only while {@link #notifyListeners} is set.
 */
public abstract class PreferenceStore {
  private static final Map<String, AppPreferences> instances = new HashMap<>();

  public final Context context;
  public final Source source;
  public final SharedPreferences sharedPreferences;
  /** Built-in default values by key, read when the stored preferences have no value. */
  public volatile Map<String, Object> cachedValues = Collections.emptyMap();
  public final AtomicBoolean notifyListeners = new AtomicBoolean(true);
  public final Editor editor;
  public final Editor preferences;
  public final Settings settings = new Settings();
  public final Settings store = settings;
  private final Set<SharedPreferences.OnSharedPreferenceChangeListener> globalListeners =
      new CopyOnWriteArraySet<>();
  private final Map<String, Set<SharedPreferences.OnSharedPreferenceChangeListener>> keyListeners =
      new HashMap<>();
  private final SharedPreferences.OnSharedPreferenceChangeListener dispatcher = this::dispatch;

  protected PreferenceStore(Context context, String name) {
    this.context = context;
    this.source = new Source(context.getResources());
    this.sharedPreferences = name == null
        ? context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
        : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    this.editor = new Editor(this, sharedPreferences.edit());
    this.preferences = editor;
    settings.data = sharedPreferences.getAll();
    sharedPreferences.registerOnSharedPreferenceChangeListener(dispatcher);
  }

  /** The store of the app's default preference file. */
  public static PreferenceStore getInstance(Context context) {
    return getInstance(context, null);
  }

  /** The store of the named preference file; null names the app's default file. */
  public static synchronized PreferenceStore getInstance(Context context, String name) {
    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    AppPreferences store = instances.get(name);
    if (store == null || store.context != app) {
      store = new AppPreferences(app, name);
      instances.put(name, store);
    }
    return store;
  }

  public static PreferenceStore get(Context context) {
    return getInstance(context);
  }

  public static PreferenceStore getDefault(Context context) {
    return getInstance(context);
  }

  public String getKey(int resId) {
    return source.resources.getString(resId);
  }

  // ---- reading

  public boolean contains(String key) {
    return sharedPreferences.contains(key);
  }

  public boolean contains(int resId) {
    return contains(getKey(resId));
  }

  public boolean hasKey(String key) {
    return contains(key);
  }

  /** The stored value, else the built-in default, else null. */
  public Object getValue(String key) {
    Map<String, ?> all = sharedPreferences.getAll();
    return all.containsKey(key) ? all.get(key) : cachedValues.get(key);
  }

  public Object readValue(String key) {
    return getValue(key);
  }

  public Map<String, ?> getAll() {
    return sharedPreferences.getAll();
  }

  public Map<String, ?> toMap() {
    return getAll();
  }

  private <T> T read(String key, Class<T> type, T defaultValue) {
    Object value = getValue(key);
    return type.isInstance(value) ? type.cast(value) : defaultValue;
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return read(key, Boolean.class, defaultValue);
  }

  public boolean getBoolean(int resId, boolean defaultValue) {
    return getBoolean(getKey(resId), defaultValue);
  }

  public boolean readBoolean(String key, boolean defaultValue) {
    return getBoolean(key, defaultValue);
  }

  public int getInt(String key, int defaultValue) {
    return read(key, Integer.class, defaultValue);
  }

  public int getInt(int resId, int defaultValue) {
    return getInt(getKey(resId), defaultValue);
  }

  public int readInt(String key, int defaultValue) {
    return getInt(key, defaultValue);
  }

  public int getIntValue(String key, int defaultValue) {
    return getInt(key, defaultValue);
  }

  public int readIntRes(int resId, int defaultValue) {
    return getInt(resId, defaultValue);
  }

  /** A float stored as text (as the settings migration writes the keyboard height) reads too. */
  public float getFloat(String key, float defaultValue) {
    Object value = getValue(key);
    if (value instanceof String) {
      try {
        return Float.parseFloat((String) value);
      } catch (NumberFormatException e) {
        return defaultValue;
      }
    }
    return read(key, Float.class, defaultValue);
  }

  /** The stored value, else the built-in default, else 0. */
  public float getFloat(int resId) {
    return getFloat(resId, 0f);
  }

  public float getFloat(int resId, float defaultValue) {
    return getFloat(getKey(resId), defaultValue);
  }

  public String getString(String key, String defaultValue) {
    return read(key, String.class, defaultValue);
  }

  public String getString(int resId, String defaultValue) {
    return getString(getKey(resId), defaultValue);
  }

  public String readString(String key, String defaultValue) {
    return getString(key, defaultValue);
  }

  public String readStringRes(int resId, String defaultValue) {
    return getString(resId, defaultValue);
  }

  @SuppressWarnings("unchecked")
  public Set<String> getStringSet(String key, Set<String> defaultValue) {
    Object value = getValue(key);
    return value instanceof Set ? (Set<String>) value : defaultValue;
  }

  public Set<String> getStringSet(Editor editor, String key, Set<String> defaultValue) {
    return editor.store.getStringSet(key, defaultValue);
  }

  // ---- writing

  /** Gives the shared editor a fresh edit for the key, which the caller then commits. */
  public void prepareEdit(String key) {
    editor.reset(sharedPreferences.edit());
  }

  public void putValue(String key, Object value) {
    SharedPreferences.Editor edit = sharedPreferences.edit();
    if (value == null) {
      edit.remove(key);
    } else if (value instanceof Boolean) {
      edit.putBoolean(key, (Boolean) value);
    } else if (value instanceof Integer) {
      edit.putInt(key, (Integer) value);
    } else if (value instanceof Long) {
      edit.putLong(key, (Long) value);
    } else if (value instanceof Float) {
      edit.putFloat(key, (Float) value);
    } else if (value instanceof Set) {
      @SuppressWarnings("unchecked")
      Set<String> set = (Set<String>) value;
      edit.putStringSet(key, new HashSet<>(set));
    } else {
      edit.putString(key, value.toString());
    }
    edit.apply();
  }

  public void put(String key, Object value) {
    putValue(key, value);
  }

  public void putBoolean(String key, boolean value) {
    putValue(key, value);
  }

  public void putBoolean(int resId, boolean value) {
    putValue(getKey(resId), value);
  }

  public void putBooleanRes(int resId, boolean value) {
    putBoolean(resId, value);
  }

  public void putInt(String key, int value) {
    putValue(key, value);
  }

  public void putInt(int resId, int value) {
    putValue(getKey(resId), value);
  }

  public void putIntRes(int resId, int value) {
    putInt(resId, value);
  }

  public void putFloat(String key, float value) {
    putValue(key, value);
  }

  public void putString(String key, String value) {
    putValue(key, value);
  }

  public void putString(int resId, String value) {
    putValue(getKey(resId), value);
  }

  public void putStringRes(int resId, String value) {
    putString(resId, value);
  }

  /** Writes the value; when commit is set the write reaches the storage before this returns. */
  public void putString(int resId, String value, boolean commit) {
    if (!commit) {
      putString(resId, value);
      return;
    }
    SharedPreferences.Editor edit = sharedPreferences.edit();
    putString(edit, getKey(resId), value);
    edit.commit();
  }

  /** Writes to the given editor; the caller applies or commits it. */
  public void putString(SharedPreferences.Editor edit, String key, String value) {
    edit.putString(key, value);
  }

  /** Writes the set at once; false when it could not be written. */
  public boolean putStringSet(String key, Set<String> value) {
    return sharedPreferences.edit().putStringSet(key, new HashSet<>(value)).commit();
  }

  public void remove(String key) {
    sharedPreferences.edit().remove(key).apply();
  }

  public void remove(int resId) {
    remove(getKey(resId));
  }

  // ---- defaults

  /**
   * Writes into the stored preferences each default of the array resource whose key holds no
   * value yet. The array holds triples: key string, value type string, value resource.
   */
  public abstract void applyDefaultValues(int arrayId);

  public void loadDefaults(int arrayId) {
    applyDefaultValues(arrayId);
  }

  /** Reads the defaults array (key, type, value triples) into the writer. */
  public static void loadPreferenceXml(int arrayId, PreferenceWriter writer, Resources resources) {
    TypedArray array = resources.obtainTypedArray(arrayId);
    try {
      PreferenceLoader loader = new PreferenceLoader(resources);
      for (int i = 0; i + 2 < array.length(); i += 3) {
        loader.copyDefaultValue(writer, array.getResourceId(i, 0), array.getResourceId(i + 1, 0),
            array.getResourceId(i + 2, 0));
      }
    } finally {
      array.recycle();
    }
  }

  /** A writer that puts values into the map, keyed by the key resources' text. */
  public static PreferenceWriter newValueWriter(final Map<String, Object> values, final Source source) {
    return new PreferenceWriter() {
      @Override
      public boolean hasValue(int keyId) {
        return values.containsKey(source.resources.getString(keyId));
      }

      @Override
      public void putBoolean(int keyId, boolean value) {
        values.put(source.resources.getString(keyId), value);
      }

      @Override
      public void putFloat(int keyId, float value) {
        values.put(source.resources.getString(keyId), value);
      }

      @Override
      public void putInt(int keyId, int value) {
        values.put(source.resources.getString(keyId), value);
      }

      @Override
      public void putString(int keyId, String value) {
        values.put(source.resources.getString(keyId), value);
      }
    };
  }

  // ---- listeners

  public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    globalListeners.add(listener);
  }

  public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    globalListeners.remove(listener);
  }

  /** Registers the listener for the keys named by the string resources. */
  public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener, int... resIds) {
    for (int resId : resIds) {
      registerListener(listener, getKey(resId));
    }
  }

  public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener, int... resIds) {
    for (int resId : resIds) {
      unregisterListener(listener, getKey(resId));
    }
  }

  public synchronized void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener, String... keys) {
    for (String key : keys) {
      Set<SharedPreferences.OnSharedPreferenceChangeListener> set = keyListeners.get(key);
      if (set == null) {
        set = new CopyOnWriteArraySet<>();
        keyListeners.put(key, set);
      }
      set.add(listener);
    }
  }

  public void register(SharedPreferences.OnSharedPreferenceChangeListener listener, String... keys) {
    registerListener(listener, keys);
  }

  public void register(SharedPreferences.OnSharedPreferenceChangeListener listener, int... resIds) {
    registerListener(listener, resIds);
  }

  public void unregister(SharedPreferences.OnSharedPreferenceChangeListener listener, int... resIds) {
    unregisterListener(listener, resIds);
  }

  public synchronized void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener, String... keys) {
    for (String key : keys) {
      Set<SharedPreferences.OnSharedPreferenceChangeListener> set = keyListeners.get(key);
      if (set != null) {
        set.remove(listener);
      }
    }
  }

  private void dispatch(SharedPreferences shared, String key) {
    settings.data = shared.getAll();
    if (!notifyListeners.get()) {
      return;
    }
    Set<SharedPreferences.OnSharedPreferenceChangeListener> forKey;
    synchronized (this) {
      forKey = keyListeners.get(key);
    }
    if (forKey != null) {
      for (SharedPreferences.OnSharedPreferenceChangeListener listener : forKey) {
        listener.onSharedPreferenceChanged(shared, key);
      }
    }
    for (SharedPreferences.OnSharedPreferenceChangeListener listener : globalListeners) {
      listener.onSharedPreferenceChanged(shared, key);
    }
  }

  /** Where the keys and defaults come from. */
  public static final class Source {
    public final Resources resources;

    public Source(Resources resources) {
      this.resources = resources;
    }
  }

  /** The store's shared editor, for callers that batch writes and then apply or commit them. */
  public static final class Editor {
    public final PreferenceStore store;
    public volatile SharedPreferences.Editor editor;
    public volatile SharedPreferences.Editor sharedPreferencesEditor;

    Editor(PreferenceStore store, SharedPreferences.Editor editor) {
      this.store = store;
      reset(editor);
    }

    void reset(SharedPreferences.Editor editor) {
      this.editor = editor;
      this.sharedPreferencesEditor = editor;
    }

    public String getKey(int resId) {
      return store.getKey(resId);
    }
  }

  /** The stored values as last seen, refreshed on every change. */
  public static final class Settings {
    public volatile Map<String, ?> data;
  }
}
