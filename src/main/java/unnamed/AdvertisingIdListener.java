/*
 * When run, builds an AdvertisingIdHelper for the context and passes it to the manager's update.
 * It then logs, under name, the tracking flag that update has just set.
 */
package unnamed;

import android.content.Context;

/** Asks the advertising-id service and hands its answer to the manager. */
public final class AdvertisingIdListener implements Runnable {
  public final AdvertisingIdManager manager;
  public final String name;
  public final Context context;

  public AdvertisingIdListener(AdvertisingIdManager manager, String name, Context context) {
    this.manager = manager;
    this.name = name;
    this.context = context;
  }

  @Override
  public void run() {
    manager.update(new AdvertisingIdHelper(context));
    Logger.debug(name, "Advertising id tracking allowed: %s", manager.trackingAllowed);
  }
}
