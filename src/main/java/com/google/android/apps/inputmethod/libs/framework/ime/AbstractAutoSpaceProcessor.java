/*
 * Abstract base that is both a key-event processor and a processor, with only a no-argument
 * constructor.
 */
package com.google.android.apps.inputmethod.libs.framework.ime;

import unnamed.KeyEventProcessor;
import unnamed.Processor;

public abstract class AbstractAutoSpaceProcessor
  implements KeyEventProcessor, Processor
{
  public AbstractAutoSpaceProcessor()
  {
    new StringBuilder();
  }
}
