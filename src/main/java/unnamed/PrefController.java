/*
 * Turns a boolean preference into the presence or absence of a ConverterController. start listens
 * on that key and applies its value once, and each later change registers or unregisters the
 * controller when the value flips.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Watches a preference to register or unregister a {@link ConverterController}.
 */
public final class PrefController {

  public static final int prefKeyId = 2131821436;

  public final PreferenceStore prefs;
  public final Context appContext;
  public final ConverterController.Callback callback;

  public final SharedPreferences.OnSharedPreferenceChangeListener prefListener;

  public boolean started;

  public boolean enabled;

  public PrefController(Context context, ConverterController.Callback callback) {
    this.prefListener = new PrefChangeListener(this);
    this.appContext = context.getApplicationContext();
    this.callback = callback;
    this.prefs = PreferenceStore.get(appContext);
  }

  public final void start() {
    // Repeated start calls return here, so the listener is registered only once.
    if (started) {
      return;
    }
    started = true;
    prefs.registerListener(prefListener, prefKeyId);
    applyPreference();
  }

  final void applyPreference() {
    boolean enabled = prefs.getBoolean(prefKeyId,
            false);
    // enabled starts false, so a preference that reads false at start causes no unregister call;
    // only changes of value act.
    if (enabled != this.enabled) {
      if (enabled) {
        ConverterController.register(appContext, callback);
      } else {
        ConverterController.unregister();
      }
      this.enabled = enabled;
    }
  }
}
