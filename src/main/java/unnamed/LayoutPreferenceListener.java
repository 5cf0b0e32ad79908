package unnamed;

import android.content.SharedPreferences;

import com.google.android.inputmethod.japanese.MozcService;

/** The physical keyboard layout preference changed: the service reads it again. */
public final class LayoutPreferenceListener
    implements SharedPreferences.OnSharedPreferenceChangeListener {
  private final MozcService service;

  public LayoutPreferenceListener(MozcService service) {
    this.service = service;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    service.updatePhysicalKeyboardLayout();
  }
}
