/*
 * Offers completions that the app supplies as CompletionInfo arrays as candidates, and commits the
 * chosen one. Messages arrive through handle, keyed by type ordinal. Start input decides whether
 * completions are enabled, a completions message installs a CompletionIterator, and candidate
 * requests page through it. A highlighted candidate stays in pendingResult until it is committed
 * by selection or by Enter, space or d-pad center. A one-second timeout Runnable is posted when an
 * empty list arrives and re-posted on each key while completions are pending.
 */
package com.google.android.apps.inputmethod.libs.framework.ime;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import unnamed.Candidate;
import unnamed.CandidateBuilder;
import unnamed.CompletionTimeout;
import unnamed.EditorInfoUtil;
import unnamed.KeyData;
import unnamed.ImeKeyEvent;
import unnamed.KeyboardBundle;
import unnamed.MessageSink;
import unnamed.PreferenceStore;
import unnamed.Processor;
import unnamed.ProcessorMessage;
import unnamed.ResultKind;

public class AppCompletionsProcessor
  implements Processor
{
  /**
   * True while the timeout Runnable is posted; it keeps repeated empty lists from posting it
   * twice.
   */
  public boolean timeoutScheduled;
  /**
   * True when the installed iterator had at least one entry when it was set; it gates the key,
   * paging and rewind behaviour.
   */
  public boolean pendingCompletions;
  /**
   * Candidate last highlighted without being committed; Enter, space or d-pad center commit its
   * text.
   */
  public Candidate pendingResult;
  public CompletionIterator completions;
  public MessageSink listener;
  public PreferenceStore settings;
  public boolean showAppCompletions;
  public CharSequence language;
  public boolean completionsEnabled;
  public boolean forceCompletions;
  /**
   * The no-argument Handler binds to the looper of the thread that constructs the processor, so
   * the timeout runs there.
   */
  public final Handler baseImeContext = new Handler();
  public final Runnable timeout = new CompletionTimeout(this);
  
  @Override
  public final void setUp(Context context, MessageSink listener, KeyboardBundle editorConfig)
  {
    this.settings = PreferenceStore.getInstance(context);
    this.listener = listener;
    this.showAppCompletions = editorConfig.properties.getBooleanAttribute(2131689545, false);
    this.language = editorConfig.properties.getTextAttribute(2131689558, null);
  }
  
  @Override
  public final boolean handle(ProcessorMessage message)
  {
    boolean handled = false;
    switch (message.type.ordinal())
    {
    case 0: 
      {
        EditorInfo info = message.editorInfo;
        reset();
        // Example: if the setting for the language is false, completions stay disabled even when
        // the editor allows them; with no language, the editor alone decides. The setting defaults
        // to true.
        this.completionsEnabled = (this.language == null || this.settings.getBoolean(this.language.toString(), true)) && EditorInfoUtil.allowsCompletions(info);
        break;
      }
    case 1: 
      // A set flag drops the pending completions; otherwise any pending completions are rewound to
      // the first entry and announced again.
      if (message.keyEventKindFlag)
      {
        reset();
        break;
      }
      if (this.pendingCompletions)
      {
        this.completions.index = 0;
        this.listener.sendMessage(ProcessorMessage.createCandidatesAvailable(this.pendingCompletions, this));
      }
      break;
    case 2: 
      {
        ImeKeyEvent keyEvent = message.keyEvent;
        if (this.pendingCompletions)
        {
          // Each key while completions are pending pushes the timeout back to 1000 ms from now.
          this.baseImeContext.removeCallbacks(this.timeout);
          this.baseImeContext.postDelayed(this.timeout, 1000L);
          this.timeoutScheduled = true;
        }
        KeyData keyData = keyEvent.keyData[0];
        if (this.pendingCompletions)
        {
          int flags = keyEvent.flags;
          int keyCode = keyData.code;
          // Enter, space and d-pad center commit the selected completion.
          if ((keyCode == 66 || keyCode == 62 || keyCode == 23) && this.pendingResult != null)
          {
            this.listener.sendMessage(ProcessorMessage.createCommitText(this.pendingResult.text, this));
            this.pendingResult = null;
          }
        }
        break;
      }
    case 6: 
      {
        int requestedCount = message.requestedCount;
        if (this.pendingCompletions)
        {
          List<Candidate> list = new ArrayList<>();
          // Stops at requestedCount or at the end of the list; a null candidate is skipped but
          // still uses up an entry. Example: count 3 over [a, null, b, c, d] yields a, b, c and
          // reports that more are available.
          while (list.size() < requestedCount && this.completions.hasNext())
          {
            Candidate candidate = this.completions.nextCompletion();
            if (candidate != null) {
              list.add(candidate);
            }
          }
          this.listener.sendMessage(ProcessorMessage.createAppendCandidates(list, this.pendingResult, this.completions.hasNext(), this));
          handled = true;
        }
        break;
      }
    case 11: 
      {
        Candidate candidate = message.candidate;
        boolean committed = message.candidateCommitted;
        // Acts only on candidates built from app completions. Committing sends the text and clears
        // pendingResult, while a selection without commit just remembers the candidate.
        if (candidate != null && candidate.source == ResultKind.APP_COMPLETION)
        {
          if (committed)
          {
            this.listener.sendMessage(ProcessorMessage.createCommitText(candidate.text, this));
            this.pendingResult = null;
          }
          else
          {
            this.pendingResult = candidate;
          }
          handled = true;
        }
        break;
      }
    case 14: 
      {
        long changedStates = message.changedStates;
        // Same bit that AbstractIme reads into flagEnabled; when it is set, completions are shown
        // whatever the settings checks say.
        this.forceCompletions = (message.states & 0x8000000000000L) != 0L;
        break;
      }
    case 20: 
      {
        CompletionInfo[] completionInfos = message.completions;
        // Applies when both the editor config and the start-input check allow it, or when
        // completions are forced; in that case the message is reported handled, even for an empty
        // list.
        if ((this.showAppCompletions && this.completionsEnabled) || this.forceCompletions)
        {
          if (completionInfos != null && completionInfos.length > 0)
          {
            this.baseImeContext.removeCallbacks(this.timeout);
            this.timeoutScheduled = false;
            setCompletions(new CompletionIterator(completionInfos));
          }
          else if (!this.timeoutScheduled)
          {
            this.baseImeContext.postDelayed(this.timeout, 1000L);
            this.timeoutScheduled = true;
          }
          handled = true;
        }
        break;
      }
    case 23: 
      reset();
      break;
    default: 
      break;
    }
    return handled;
  }
  
  @Override
  public final boolean canHandleKeyEvent(ImeKeyEvent keyEvent)
  {
    return false;
  }
  
  /**
   * Clears the pending state and cancels the timeout; the iterator itself is kept.
   */
  private final void reset()
  {
    this.pendingCompletions = false;
    this.pendingResult = null;
    this.baseImeContext.removeCallbacks(this.timeout);
    this.timeoutScheduled = false;
  }
  
  public final void setCompletions(CompletionIterator completions)
  {
    this.pendingResult = null;
    // Installing the same iterator again only clears pendingResult; a new one is announced
    // together with whether it has any entries.
    if (this.completions != completions)
    {
      this.pendingCompletions = completions != null && completions.hasNext();
      this.completions = completions;
      this.listener.sendMessage(ProcessorMessage.createCandidatesAvailable(this.pendingCompletions, this));
    }
  }
  
  /**
   * Cursor over a CompletionInfo array; index is public so that the processor can rewind it to 0.
   */
  public static final class CompletionIterator
    implements Iterator
  {
    public final CandidateBuilder mCandidateBuilder = new CandidateBuilder();
    public final CompletionInfo[] completionInfos;
    public int index;
    
    public CompletionIterator(CompletionInfo[] completionInfos)
    {
      this.completionInfos = completionInfos;
      this.index = 0;
    }
    
    @Override
    public final boolean hasNext()
    {
      return (this.completionInfos != null) && (this.index < this.completionInfos.length);
    }
    
    public final Candidate nextCompletion()
    {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      // The index advances even for entries that produce no candidate.
      CompletionInfo completionInfo = this.completionInfos[(this.index++)];
      if (completionInfo == null) {
        return null;
      }
      // The label is preferred and the completion text is the fallback; an entry with neither
      // yields null.
      CharSequence label = completionInfo.getLabel();
      if (label == null) {
        label = completionInfo.getText();
      }
      if (label == null) {
        return null;
      }
      // One builder is reset and reused for every candidate this iterator produces.
      CandidateBuilder candidateBuilder = this.mCandidateBuilder.reset();
      candidateBuilder.text = label;
      candidateBuilder.source = ResultKind.APP_COMPLETION;
      candidateBuilder.data = completionInfo;
      return candidateBuilder.build();
    }
    
    @Override
    public final void remove()
    {
      throw new UnsupportedOperationException();
    }
    
    @Override
    public final Object next()
    {
      return nextCompletion();
    }
  }
}
