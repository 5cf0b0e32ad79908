package unnamed;

import android.app.Activity;

/** An activity whose fragments are reached through {@link #getSupportFragmentManager}. */
public class ThemedActivity extends Activity {
  public FragmentManager getSupportFragmentManager() {
    return new FragmentManager(getFragmentManager());
  }
}
