package unnamed;

import android.content.Context;

import com.google.android.inputmethod.japanese.R;

/** Tells whether the experimental features are on, as the flags say. */
public final class ExperimentChecker {

  public static final ExperimentChecker INSTANCE = new ExperimentChecker();
  public static final ExperimentChecker instance = INSTANCE;

  private ExperimentChecker() {}

  /** Whether the experiments are enabled by the flags (off unless a flag override turns them on). */
  public boolean isEnabled(Context context, StringResolver flags) {
    return flags.getBoolean(R.bool.enable_experiments);
  }
}
