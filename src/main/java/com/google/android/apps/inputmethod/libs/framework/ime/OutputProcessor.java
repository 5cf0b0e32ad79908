/*
 * Final stage that writes output messages to the ImeListener given by setOutput, with one listener
 * call per message type ordinal, and reports them handled. Types that other processors are
 * expected to consume are logged as a warning and reported unhandled, and any type not listed is
 * also reported unhandled, without a warning. setOutput must be called before handle.
 */
package com.google.android.apps.inputmethod.libs.framework.ime;

import android.content.Context;

import unnamed.Decoration;
import unnamed.ImeListener;
import unnamed.ImeKeyEvent;
import unnamed.KeyboardBundle;
import unnamed.Logger;
import unnamed.MessageSink;
import unnamed.Output;
import unnamed.Processor;
import unnamed.ProcessorMessage;

public class OutputProcessor
  implements Output, Processor
{
  public ImeListener output;
  
  @Override
  public final boolean canHandleKeyEvent(ImeKeyEvent keyEvent)
  {
    return false;
  }
  
  @Override
  public final void setUp(Context context, MessageSink sink, KeyboardBundle editorConfig) {}
  
  @Override
  public final void setOutput(ImeListener output)
  {
    this.output = output;
  }
  
  @Override
  public final boolean handle(ProcessorMessage message)
  {
    switch (message.type.ordinal())
    {
    case 9: 
      this.output.setComposingText(message.text, message.style, message.cursorPosition);
      return true;
    case 24: 
      // Integer.MAX_VALUE is passed as both start and end, with no decoration; what that range
      // means is left to the listener.
      this.output.replaceText(Integer.MAX_VALUE, Integer.MAX_VALUE, message.text, false);
      return true;
    case 3: 
      this.output.commitText(message.text, message.cursorPosition);
      return true;
    case 5: 
      this.output.setTextCandidates(message.candidates);
      return true;
    case 16: 
      this.output.finishComposingText();
      return true;
    case 13: 
      this.output.setTextRange(message.rangeFrom, message.rangeTo);
      return true;
    case 26: 
      this.output.deleteSurroundingText(message.deleteBefore, message.deleteAfter);
      return true;
    case 4: 
      this.output.onCandidatesAvailable(message.candidatesAvailable);
      return true;
    case 10: 
      this.output.sendKeyEvent(message.keyEvent);
      return true;
    case 18: 
      this.output.setComposingRegion(message.start, message.end);
      return true;
    case 21: 
      // Any decoration other than NONE becomes the decorated flag.
      this.output.replaceText(message.start, message.end, message.text, message.decoration != Decoration.NONE);
      return true;
    case 7: 
      // The message's candidatesAvailable value is passed as the third argument of
      // appendCandidates, the slot that AbstractAsyncIme fills with its has-more flag.
      this.output.appendCandidates(message.candidates, message.selectedCandidate, message.candidatesAvailable);
      return true;
    case 6: 
    case 8: 
    case 11: 
    case 12: 
    case 17: 
    case 19: 
    case 20: 
      // After the warning, control leaves the switch and false is returned.
      Logger.warn("The message(type: %s) must be consumed by other processors.", new Object[] { message.type.name() });
    }
    return false;
  }
}
