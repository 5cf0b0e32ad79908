package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.framework.core.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Recently used items under one name, kept in the app's preferences under that name as key: each
 * item is a key and its value, the latest first, at most {@link #MAX_ITEMS}. Using an item again moves it to
 * the front.
 */
public final class RecentItemsStore {
  static final int MAX_ITEMS = 24;
  private static final Map<Context, Map<String, RecentItemsStore>> instances =
      new WeakHashMap<>();

  public final String name;
  public final SharedPreferences preferences;
  /** The items, latest first. */
  public final LinkedHashMap<String, String> items = new LinkedHashMap<>();

  private RecentItemsStore(Context context, String name) {
    this.name = name;
    preferences = Preferences.getInstance(context).sharedPreferences;
    try {
      JSONArray saved = new JSONArray(preferences.getString(name, "[]"));
      for (int i = 0; i + 1 < saved.length(); i += 2) {
        items.put(saved.getString(i), saved.getString(i + 1));
      }
    } catch (JSONException e) {
      Logger.warning("RecentItemsStore", "Dropping unreadable recent items of %s", name);
    }
  }

  public static synchronized RecentItemsStore getInstance(Context context, String name) {
    Context app = context.getApplicationContext();
    if (!instances.containsKey(app)) {
      instances.put(app, new HashMap<String, RecentItemsStore>());
    }
    RecentItemsStore store = instances.get(app).get(name);
    if (store == null) {
      store = new RecentItemsStore(app, name);
      instances.get(app).put(name, store);
    }
    return store;
  }

  /** Puts the item first, drops the oldest beyond the limit and saves them. */
  public synchronized void add(String key, String value) {
    List<Map.Entry<String, String>> older = new ArrayList<>(items.entrySet());
    items.clear();
    items.put(key, value);
    for (Map.Entry<String, String> entry : older) {
      if (items.size() < MAX_ITEMS && !entry.getKey().equals(key)) {
        items.put(entry.getKey(), entry.getValue());
      }
    }
    JSONArray saved = new JSONArray();
    for (Map.Entry<String, String> entry : items.entrySet()) {
      saved.put(entry.getKey()).put(entry.getValue());
    }
    preferences.edit().putString(name, saved.toString()).apply();
  }

  public synchronized List<String> values() {
    return new ArrayList<>(items.values());
  }
}
