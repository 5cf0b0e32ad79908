package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceScreen;

import com.google.android.apps.inputmethod.libs.framework.preference.AbstractSettingsActivity;

/**
 * Base of the settings screen of an input method: the framework settings with the header list and
 * its preference fragments, and the first run started from here when the input method is not set
 * up.
 */
public abstract class IntentFactory extends AbstractSettingsActivity {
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
  public void initializePreferenceItems(PreferenceScreen preferenceScreen) {
    super.initializePreferenceItems(preferenceScreen);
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

  /** The first menu entry opens the feature tour. */
  @Override
  public Class<? extends Activity> getPrimaryActivityClass() {
    return getFeatureActivityClass();
  }

  /** The second menu entry opens these settings from their top. */
  @Override
  public Class<? extends Activity> getSecondaryActivityClass() {
    return getClass();
  }

  @Override
  public boolean shouldShowAppIcon() {
    return true;
  }

  protected abstract Class<? extends Activity> getFeatureActivityClass();

  protected abstract Class<? extends Activity> getFeedbackActivityClass();
}
