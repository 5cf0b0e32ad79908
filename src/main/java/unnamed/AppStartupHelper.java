package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The activity that asks for the permissions the keyboard needs at first start; while it is the
 * pending permission request, the input view is not shown. {@link #prepare} readies the
 * process-wide state before the service starts.
 */
public class AppStartupHelper extends Activity {
  private static volatile boolean prepared;

  public static void prepare(Context context) {
    if (prepared) {
      return;
    }
    synchronized (AppStartupHelper.class) {
      if (!prepared) {
        loadPreferences(context);
        prepared = true;
      }
    }
  }

  private static void loadPreferences(Context context) {
    com.google.android.apps.inputmethod.libs.framework.core.Preferences.getInstance(
        context.getApplicationContext());
  }
}
