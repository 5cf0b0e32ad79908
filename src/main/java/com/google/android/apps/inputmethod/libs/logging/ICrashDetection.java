package com.google.android.apps.inputmethod.libs.logging;

import java.util.HashSet;

/**
 * Interface that helps keeping track of crashes caused by native calls.
 */
public interface ICrashDetection {
  /**
   * Identifies a crash counter.
   */
  class Keys {
    static {
      new HashSet<Keys>();
    }
  }

  /**
   * Increments the crash counter of the given key.
   *
   * @param key the registered key identifying the crash counter
   */
  void incrementNativeCrashCounterBlocking(Keys key);

  /**
   * Sets the crash flag of the last native call.
   *
   * @param key the registered key identifying the crash counter
   */
  void setLastNativeCallCrashFlagBlocking(Keys key, boolean value);

  /**
   * @param key the registered key identifying the crash counter
   * @return the current crash counter value
   */
  long getNativeCrashCounter(Keys key);

  /**
   * @return True if the last native call completed without a crash.
   */
  boolean lastNativeCallSuccessful(Keys key);

  /**
   * Dumps the current crash state to the provided buffer.
   *
   * @param buffer buffer to append the state to
   */
  void dump(StringBuilder buffer);
}
