/*
 * Abstract base that is both a key-event processor and a processor; its static initializer queries
 * the platform double-tap timeout when the class loads.
 */
package com.google.android.apps.inputmethod.libs.framework.ime;

import android.view.ViewConfiguration;

import unnamed.KeyEventProcessor;
import unnamed.Processor;

public abstract class AbstractDoubleSpaceProcessor
  implements KeyEventProcessor, Processor
{
  static
  {
    ViewConfiguration.getDoubleTapTimeout();
  }
}
