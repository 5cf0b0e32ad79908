package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * StrictMode violations that are allowed: each rule names a "class#method" frame and how deep in
 * the violation's stack it may be found. Other violations are logged by the installers.
 */
public final class StrictModeWhitelist {
  public final Executor executor;
  public final RuleList threadRules = new RuleList();
  public final RuleList vmRules = new RuleList();

  public StrictModeWhitelist(Executor executor) {
    this.executor = executor;
  }

  /** Allows violations with the frame anywhere in the stack. */
  public final StrictModeWhitelist allow(String signature) {
    return allow(Integer.MAX_VALUE, signature);
  }

  /** Allows violations with the frame among the first {@code depth} frames below the checks. */
  public final StrictModeWhitelist allow(int depth, String signature) {
    Rule rule = new Rule(depth, signature);
    threadRules.rules.add(rule);
    vmRules.rules.add(rule);
    return this;
  }

  /** True when a rule matches a frame of the violation's stack. */
  public static boolean isAllowed(List<Rule> rules, Throwable violation) {
    StackTraceElement[] trace = violation.getStackTrace();
    // Frames of the platform's StrictMode checks come first; the depth counts from the first other
    // frame.
    int start = 0;
    while (start < trace.length && trace[start].getClassName().startsWith("android.os.StrictMode")) {
      start++;
    }
    for (Rule rule : rules) {
      for (int i = start; i < trace.length && i - start < rule.depth; i++) {
        if (rule.signature.equals(trace[i].getClassName() + "#" + trace[i].getMethodName())) {
          return true;
        }
      }
    }
    return false;
  }

  /** One allowed frame. */
  public static final class Rule {
    public final int depth;
    public final String signature;

    Rule(int depth, String signature) {
      this.depth = depth;
      this.signature = signature;
    }
  }

  /** The rules of one policy, collected while the whitelist is built. */
  public static final class RuleList {
    public final List<Rule> rules = new ArrayList<>();

    public final List<Rule> build() {
      return Collections.unmodifiableList(new ArrayList<>(rules));
    }
  }
}
