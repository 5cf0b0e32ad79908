/*
 * Logs the outcome of a manifest registration for the owning function's pack: a non-null result
 * records STATE_REACHED with value 2 under the pack's tracking name, a null result or a failure is
 * logged as a problem, and a cancellation is logged only at debug level.
 */
package unnamed;

import java.util.concurrent.CancellationException;

final class RegisterManifestCallback
    implements FutureCallback {
  public final RegisterManifestFunction function;

  RegisterManifestCallback(RegisterManifestFunction function) {
    this.function = function;
  }

  @Override
  public final void onFailure(Throwable t) {
    if ((t instanceof CancellationException)) {
      Logger.debug(
          "SuperpacksMgr",
          "%s.registerManifest() cancelled", function.packName);
    }
    else {
      Logger.info(
          "SuperpacksMgr",
          t,
          "%s.registerManifest() failed",
          function.packName);
    }
  }

  @Override
  public final void onSuccess(Object input) {
    if (input != null) {
      function.manager.metricsLogger.logMetric(
          MetricsTypes.STATE_REACHED,
          SuperpacksManager.getTrackingName(function.packName),
          Integer.valueOf(2));
    } else {
      Logger.warning("SuperpacksMgr", "%s.registerManifest() failed", function.packName);
    }
  }
}
