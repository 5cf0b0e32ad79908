package com.google.android.inputmethod.japanese;

import unnamed.Logger;

/** The program's log under the name the hanya views use. */
public final class MozcLog extends Logger {
  private MozcLog() {}
}
