/*
 * Base processor that turns incoming messages, by type ordinal, into overridable hooks for start
 * input, candidate-availability toggles, candidate requests, refresh, finish input, selection
 * update and commit. Every hook is a no-op or returns false here, so a subclass overrides only
 * what it needs. handle returns true only for ordinals 12 and 17, or when onToggle or onKeyCode
 * returns true. setUp must run before handle, because selection changes send through the stored
 * sink; setImeSession keeps the session's metrics logger.
 */
package com.google.android.apps.inputmethod.libs.framework.ime;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import unnamed.Candidate;
import unnamed.EventSource;
import unnamed.ImeListener;
import unnamed.ImeSession;
import unnamed.ImeKeyEvent;
import unnamed.KeyEventKind;
import unnamed.KeyEventProcessor;
import unnamed.KeyboardBundle;
import unnamed.ListenerAware;
import unnamed.MessageSink;
import unnamed.MetricsLogger;
import unnamed.PreferenceStore;
import unnamed.Processor;
import unnamed.ProcessorMessage;
import unnamed.SessionAware;

public class BaseDecodeProcessor
  implements KeyEventProcessor, ListenerAware, Processor, SessionAware
{
  public Context mContext;
  public KeyboardBundle mEditorConfig;
  public MessageSink listener;
  public MetricsLogger decoder;
  
  @Override
  public final void setImeListener(ImeListener imeListener) {}
  
  @Override
  public void setUp(Context context, MessageSink listener, KeyboardBundle editorConfig)
  {
    this.mContext = context;
    this.listener = listener;
    this.mEditorConfig = editorConfig;
    PreferenceStore.getInstance(context);
  }
  
  @Override
  public final void setImeSession(ImeSession session)
  {
    this.decoder = session.getMetricsLogger();
  }
  
  @Override
  public final boolean handle(ProcessorMessage message)
  {
    boolean handled = false;
    switch (message.type.ordinal())
    {
    case 0: 
      onStartInput(message.editorInfo);
      break;
    case 1: 
      {
        KeyEventKind keyEventKind = message.keyEventKind;
        boolean keyEventKindFlag = message.keyEventKindFlag;
        break;
      }
    case 2: 
      {
        ImeKeyEvent keyEvent = message.keyEvent;
        break;
      }
    case 4: 
      // The message's candidates-available flag goes to onToggle, whose result becomes the handled
      // flag.
      handled = onToggle(message.candidatesAvailable);
      break;
    case 6: 
      // The requested candidate count goes to onKeyCode, whose result becomes the handled flag.
      handled = onKeyCode(message.requestedCount);
      break;
    case 8: 
      {
        Candidate candidate = message.candidate;
        boolean committed = message.candidateCommitted;
        break;
      }
    case 11: 
      {
        Candidate candidate = message.candidate;
        boolean committed = message.candidateCommitted;
        break;
      }
    case 12: 
      handled = true;
      break;
    case 14: 
      {
        long changedStates = message.changedStates;
        long states = message.states;
        break;
      }
    case 15: 
      {
        EventSource source = message.selectionSource;
        // Example: beforeLength 2, afterLength 0 and selectionDelta -1 give 1, so a change from
        // outside the IME finishes the composition and calls onRefresh; a total of 0 does nothing.
        int totalChange = message.selectionDelta + (message.beforeLength + message.afterLength);
        // A non-empty change made outside the IME ends the current composition.
        if (source != EventSource.IME && totalChange > 0)
        {
          this.listener.sendMessage(ProcessorMessage.createFinishComposingText(this));
          onRefresh();
        }
        break;
      }
    case 17: 
      // Refresh requests are always reported handled, even though onRefresh does nothing by
      // default.
      onRefresh();
      handled = true;
      break;
    case 19: 
      {
        Candidate candidate = message.candidate;
        break;
      }
    case 22: 
      onFinishInput();
      break;
    case 23: 
      onUpdateSelection();
      break;
    case 24: 
      {
        CharSequence text = message.text;
        onCommit();
        break;
      }
    default: 
      break;
    }
    return handled;
  }
  
  @Override
  public boolean canHandleKeyEvent(ImeKeyEvent keyEvent)
  {
    return false;
  }
  
  @Override
  public boolean isProcessing()
  {
    return false;
  }
  
  public void onCommit() {}
  
  public void onFinishInput() {}
  
  public boolean onKeyCode(int count)
  {
    return false;
  }
  
  public void onRefresh() {}
  
  public void onStartInput(EditorInfo info) {}
  
  public boolean onToggle(boolean enabled)
  {
    return false;
  }
  
  public void onUpdateSelection() {}
  
  /**
   * Sends a candidates-available message with this processor as sender; setUp must already have
   * stored the sink.
   */
  public final void sendDecodeRequest(boolean available)
  {
    this.listener.sendMessage(ProcessorMessage.createCandidatesAvailable(available, this));
  }
}
