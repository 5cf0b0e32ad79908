/*
 * Concrete asynchronous IME: createIme builds one ProcessorBasedIme on first call and reuses it,
 * and getProcessor returns that same instance, which is null until createIme runs.
 */
package com.google.android.apps.inputmethod.libs.framework.ime;

import unnamed.Ime;
import unnamed.Processors;

public class AsyncProcessorBasedIme
  extends AbstractAsyncIme
{
  public ProcessorBasedIme processorBasedIme;
  
  @Override
  public final Ime createIme()
  {
    if (this.processorBasedIme == null) {
      this.processorBasedIme = new ProcessorBasedIme();
    }
    return this.processorBasedIme;
  }
  
  @Override
  public final Processors getProcessor()
  {
    return this.processorBasedIme;
  }
}
