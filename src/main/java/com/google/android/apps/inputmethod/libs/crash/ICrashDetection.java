package com.google.android.apps.inputmethod.libs.crash;

import java.util.HashSet;

/**
 * This class abstracts methods to detect crashes that were caused by native code.
 *
 */
public interface ICrashDetection {

  /** Keys for passing to {@link #getNativeCrashCounter(Keys)} and
   * {@link #incrementNativeCrashCounterBlocking(Keys)}. */
  public static class Keys {

    static {
      // Runs once when Keys is loaded; the created set is not kept in any field.
      new HashSet<Keys>();
    }

  }

  /**
   * Returns how many crashes occurred while calling some supposedly dangerous native code.
   */
  public long getNativeCrashCounter(Keys key);

  /**
   * Increments the number of crashes that occurred while calling some supposedly
   * dangerous native code in a synchronous and blocking way.
   */
  public void incrementNativeCrashCounterBlocking(Keys key);

  /**
   * Returns whether the last call to some supposedly dangerous native code was successful or not.
   */
  public boolean lastNativeCallSuccessful(Keys key);

  /**
   * Sets the crash flag of the last native call for the given key in a blocking way.
   *
   * @param key The key of the command in question.
   * @param flagValue the value of the flag.
   */
  public void setLastNativeCallCrashFlagBlocking(Keys key, boolean flagValue);

  /**
   * Appends information about the crash detector state to the given {@code StringBuilder}.
   */
  public void dump(StringBuilder builder);

}
