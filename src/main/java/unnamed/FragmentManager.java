package unnamed;

import android.app.Fragment;
import android.app.FragmentTransaction;

/** An activity's fragments, as the screens of this app reach them. */
public final class FragmentManager {
  public final android.app.FragmentManager manager;

  public FragmentManager(android.app.FragmentManager manager) {
    this.manager = manager;
  }

  public Fragment findFragmentById(int id) {
    return manager.findFragmentById(id);
  }

  public FragmentTransaction beginTransaction() {
    return manager.beginTransaction();
  }
}
