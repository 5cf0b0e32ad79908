// STAND-IN for the maker's advertising-id client, which this app does not have: it answers
// that ad tracking is not allowed and that there is no advertising id, so no id is ever sent.
package unnamed;

import android.content.Context;

public final class AdvertisingIdHelper {
  public final Context context;

  public AdvertisingIdHelper(Context context) {
    this.context = context;
  }

  /** Whether the user limits ad tracking: always, here. */
  public boolean isLimitAdTrackingEnabled() {
    return true;
  }

  /** The advertising id: none, here. */
  public String getId() {
    return null;
  }
}
