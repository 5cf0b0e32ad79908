package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;

/**
 * Any preference change: when it changes the keyboard theme the service would make, the input
 * view is rebuilt on the next input.
 */
public final class GlobalPreferenceListener
    implements SharedPreferences.OnSharedPreferenceChangeListener {
  private final GoogleInputMethodService service;

  public GlobalPreferenceListener(GoogleInputMethodService service) {
    this.service = service;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    IKeyboardTheme theme = service.createKeyboardTheme();
    if (service.keyboardTheme == null
        || !service.keyboardTheme.getViewStyleCacheKey().equals(theme.getViewStyleCacheKey())) {
      service.needsRefresh.set(true);
    }
  }
}
