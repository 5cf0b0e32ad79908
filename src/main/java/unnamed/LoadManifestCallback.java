/*
 * Callback for a superpack load. On success it logs metric STATE_REACHED with value 3 under the
 * pack's tracking name, through the manager's metrics logger. On failure it only logs: at debug
 * for a cancellation, and at info with the cause otherwise.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/** Logs how a superpack's load ended; a load that opened packs is logged as state 3. */
final class LoadManifestCallback implements FutureCallback<Object> {
  private final LoadManifestFunction function;
  private final String packName;

  LoadManifestCallback(LoadManifestFunction function, String packName) {
    this.function = function;
    this.packName = packName;
  }

  @Override
  public void onSuccess(Object result) {
    function.manager.metricsLogger.logMetric(MetricsTypes.STATE_REACHED,
        SuperpacksManager.getTrackingName(packName), Integer.valueOf(3));
  }

  @Override
  public void onFailure(Throwable t) {
    if (t instanceof CancellationException) {
      Logger.debug("SuperpacksMgr", "%s.loadManifest() cancelled", packName);
    } else {
      Logger.info("SuperpacksMgr", t, "%s.loadManifest() failed", packName);
    }
  }
}
