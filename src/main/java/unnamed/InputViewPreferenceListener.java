package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;

/** A change of a preference that shapes the input view: the view is rebuilt on the next input. */
public final class InputViewPreferenceListener
    implements SharedPreferences.OnSharedPreferenceChangeListener {
  private final GoogleInputMethodService service;

  public InputViewPreferenceListener(GoogleInputMethodService service) {
    this.service = service;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    service.needsRefresh.set(true);
  }
}
