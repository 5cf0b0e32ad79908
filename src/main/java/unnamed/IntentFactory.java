package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.Menu;

import com.google.android.apps.inputmethod.libs.framework.preference.IPreferenceHandler;

/**
 * Base of the settings screen: the header list with its preference fragments, the options menu,
 * and the first run started from here when the input method is not set up.
 */
public abstract class IntentFactory extends PreferenceActivity implements IPreferenceHandler {
  public PreferenceStore preferenceStore;
  public ConfigCodec.Settings imeSettings;
  /** Set by the subclass once its headers are loaded. */
  public boolean headersBuilt;
  /** Set once this instance has started the first run. */
  public boolean firstRunStarted;

  /** An intent that opens the settings activity of the given class name from any context. */
  public static Intent createIntent(Context context, String className) {
    Intent intent = new Intent();
    intent.setClassName(context, className);
    // The keyboard opens the settings from its service, which has no task of its own.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate, which builds the headers and may create the fragments.
    preferenceStore = PreferenceStore.getInstance(this);
    imeSettings = new ConfigCodec.Settings(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    ensureFirstRun();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.settings_main_menu, menu);
    return true;
  }

  @Override
  public void initializePreferenceItems(PreferenceScreen preferenceScreen) {
    onPreferenceScreenCreated(preferenceScreen);
  }

  /**
   * Starts the first run when needed.
   *
   * @return whether the first run was started
   */
  protected boolean ensureFirstRun() {
    return false;
  }

  /** Called for each preference screen a fragment of this activity has loaded. */
  public void onPreferenceScreenCreated(PreferenceScreen preferenceScreen) {
  }

  protected abstract Class<? extends Activity> getFeatureActivityClass();

  protected abstract Class<? extends Activity> getFeedbackActivityClass();
}
