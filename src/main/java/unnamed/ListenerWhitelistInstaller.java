/*
 * Rebuilds the current thread and VM StrictMode policies with a penalty listener added. Each
 * violation is checked on the given executor against its own rule list, and it is logged as a
 * warning only when no rule allows it.
 */
package unnamed;

import android.os.StrictMode;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Adds penalty listeners to the current StrictMode policies that log each violation the
 * whitelist does not allow (API 28 and later).
 */
public final class ListenerWhitelistInstaller {
  public final Executor executor;
  public final List<StrictModeWhitelist.Rule> threadRules;
  public final List<StrictModeWhitelist.Rule> vmRules;

  public ListenerWhitelistInstaller(Executor executor, List<StrictModeWhitelist.Rule> threadRules,
      List<StrictModeWhitelist.Rule> vmRules) {
    this.executor = executor;
    this.threadRules = threadRules;
    this.vmRules = vmRules;
  }

  public final void install() {
    // Starting the builder from the current policy keeps the penalties already set.
    // penaltyListener exists from API 28, and the listener runs on the executor rather than on the
    // violating thread.
    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy())
        .penaltyListener(executor, violation -> {
          if (!StrictModeWhitelist.isAllowed(threadRules, violation)) {
            Logger.warn("StrictMode", "Thread policy violation", violation);
          }
        }).build());
    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(StrictMode.getVmPolicy())
        .penaltyListener(executor, violation -> {
          if (!StrictModeWhitelist.isAllowed(vmRules, violation)) {
            Logger.warn("StrictMode", "VM policy violation", violation);
          }
        }).build());
  }
}
