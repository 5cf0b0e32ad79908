package unnamed;

import android.app.Activity;

/** An activity whose fragments are reached through {@link #fragmentManager}. */
public class CompatActivity extends Activity {
  public FragmentManager fragmentManager() {
    return new FragmentManager(getFragmentManager());
  }
}
