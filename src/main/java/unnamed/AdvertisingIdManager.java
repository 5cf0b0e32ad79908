package unnamed;

import android.content.Context;

/**
 * What the advertising-id service last answered: the id, and whether tracking is allowed. Until it
 * answers, tracking is not allowed.
 */
public final class AdvertisingIdManager {
  private static final AdvertisingIdManager instance = new AdvertisingIdManager();

  public volatile String id;
  public volatile boolean trackingAllowed;

  public static AdvertisingIdManager getInstance() {
    return instance;
  }

  /** Asks the service once, in the background. */
  public static void init(Context context) {
    SearchCallParams.getInstance(context).execute(
        new AdvertisingIdListener(instance, "AdvertisingIdProvider", context), 10);
  }

  public void update(AdvertisingIdHelper helper) {
    trackingAllowed = !helper.isLimitAdTrackingEnabled();
    id = trackingAllowed ? helper.getId() : null;
  }
}
