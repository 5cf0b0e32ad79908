package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.framework.core.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The queries searched lately in one locale, the latest first, at most maxCount, kept in the app's
 * preferences under the key the pattern makes of the locale.
 */
public final class RecentQueryStore {
  public final SharedPreferences preferences;
  public final String key;
  public final int maxCount;

  public RecentQueryStore(Context context, String keyPattern, Locale locale, int maxCount) {
    preferences = Preferences.getInstance(context).sharedPreferences;
    key = String.format(Locale.US, keyPattern, locale);
    this.maxCount = maxCount;
  }

  public synchronized List<String> getQueries() {
    List<String> queries = new ArrayList<>();
    try {
      JSONArray saved = new JSONArray(preferences.getString(key, "[]"));
      for (int i = 0; i < saved.length(); i++) {
        queries.add(saved.getString(i));
      }
    } catch (JSONException e) {
      Logger.warning("RecentQueryStore", "Dropping unreadable recent queries of %s", key);
    }
    return queries;
  }

  /** Puts the query first and drops the oldest beyond maxCount. */
  public synchronized void add(String query) {
    List<String> queries = getQueries();
    queries.remove(query);
    queries.add(0, query);
    JSONArray saved = new JSONArray();
    for (String kept : queries.subList(0, Math.min(maxCount, queries.size()))) {
      saved.put(kept);
    }
    preferences.edit().putString(key, saved.toString()).apply();
  }
}
