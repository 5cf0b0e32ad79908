package com.google.android.apps.inputmethod.libs.framework.core;

import android.util.Printer;

/** Something that prints its state for a dump. */
public interface IDumpable {
  void dump(Printer printer);
}
