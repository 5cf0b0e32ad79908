/*
 * Reads the secondary languages enabled for each input method entry from the default shared
 * preferences. One process-wide instance serves all callers and is created on first use.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.LanguageTag;

import java.util.ArrayList;
import java.util.List;

/**
 * The languages typed alongside an entry's own one, kept per entry in the preferences as a comma
 * separated list of tags under MULTILINGUAL_<entry tag>.
 */
public final class MultilingualManager {

  private static MultilingualManager instance;

  private final SharedPreferences preferences;

  private MultilingualManager(Context context) {
    preferences = PreferenceManager.getDefaultSharedPreferences(context);
  }

  public static synchronized MultilingualManager getInstance(Context context) {
    if (instance == null) {
      // The application context is kept rather than the caller's, because the static instance
      // lives as long as the process.
      instance = new MultilingualManager(context.getApplicationContext());
    }
    return instance;
  }

  public List<LanguageTag> getEnabledMultilingualSecondaryLanguages(IInputMethodEntry entry) {
    List<LanguageTag> languages = new ArrayList<>();
    String tags = preferences.getString("MULTILINGUAL_" + entry.getLanguageTag(), null);
    // A missing or empty value gives an empty list; otherwise "en-US, fr" is split at the comma,
    // and "en-US" and "fr" are each trimmed and parsed.
    if (!TextUtils.isEmpty(tags)) {
      for (String tag : tags.split(",")) {
        languages.add(LanguageTag.parse(tag.trim()));
      }
    }
    return languages;
  }
}
