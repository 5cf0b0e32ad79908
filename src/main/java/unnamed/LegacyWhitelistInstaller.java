package unnamed;

import java.util.List;

/**
 * Before API 28 StrictMode has no penalty listener; the rules are kept here for the violation
 * log to be read against, and the policies keep logging every violation.
 */
public final class LegacyWhitelistInstaller {
  public static volatile List<StrictModeWhitelist.Rule> installedThreadRules;
  public static volatile List<StrictModeWhitelist.Rule> installedVmRules;

  public final List<StrictModeWhitelist.Rule> threadRules;
  public final List<StrictModeWhitelist.Rule> vmRules;

  public LegacyWhitelistInstaller(List<StrictModeWhitelist.Rule> threadRules,
      List<StrictModeWhitelist.Rule> vmRules) {
    this.threadRules = threadRules;
    this.vmRules = vmRules;
  }

  public final void install() {
    installedThreadRules = threadRules;
    installedVmRules = vmRules;
  }
}
