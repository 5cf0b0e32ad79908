package com.google.android.apps.inputmethod.libs.framework.core;

/** Decides what the globe (language) key shows and does. */
public interface IGlobeKeyProcessor {
  boolean shouldShowGlobeKey();

  /** Whether the key switches to the next input method before cycling languages. */
  boolean shouldSwitchToOtherImes();
}
