package unnamed;

import android.view.View;

/** Lends a page's activity to a keyboard host. */
public final class HostActivityWrapper {
  public final View page;

  public HostActivityWrapper(View page) {
    this.page = page;
  }
}
