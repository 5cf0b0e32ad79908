/*
 * Base Ime that stores the context, configuration and listener given to initialize and leaves most
 * input hooks as empty defaults for subclasses. startInput decides autoSpaceEnabled from the
 * editor info, and changeStates sets flagEnabled from one bit of the state mask. The only default
 * with real behaviour is onSelectionChanged, which finishes the composing text and then calls
 * abortComposing when a non-empty change came from outside the IME.
 */
package com.google.android.apps.inputmethod.libs.framework.ime;

import android.content.Context;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import unnamed.Candidate;
import unnamed.ConfigUtil;
import unnamed.EditorInfoUtil;
import unnamed.EventSource;
import unnamed.Ime;
import unnamed.ImeListener;
import unnamed.KeyEventKind;
import unnamed.KeyboardBundle;
import unnamed.PreferenceStore;

public abstract class AbstractIme
  implements Ime
{
  public Context context;
  public KeyboardBundle editorConfig;
  public ImeListener listener;
  public PreferenceStore settings;
  public boolean autoSpaceEnabled;
  public boolean flagEnabled;
  
  @Override
  public void startInput(EditorInfo info)
  {
    EditorInfoUtil.allowsCompletions(info);
    // Auto-space needs both the editor's permission and no configuration override; see
    // computeAutoSpace.
    this.autoSpaceEnabled = computeAutoSpace(info);
    EditorInfoUtil.isSearchField(info);
  }
  
  @Override
  public void changeStates(long changedStates, long states)
  {
    // Tests the same bit that AppCompletionsProcessor reads into forceCompletions.
    this.flagEnabled = (0x8000000000000L & states) != 0L;
  }
  
  @Override
  public final boolean isInlineComposingEnabled()
  {
    return this.editorConfig.inlineComposing;
  }
  
  @Override
  public final boolean handlesComposingLocally()
  {
    return false;
  }
  
  @Override
  public void refresh() {}
  
  @Override
  public void changeKeyEventKind(KeyEventKind kind, boolean flag) {}
  
  @Override
  public void onModeChanged(int mode) {}

  @Override
  public void onKeyboardShown() {}
  
  @Override
  public void finishInput() {}
  
  @Override
  public void selectCandidate(Candidate candidate, boolean commit) {}
  
  @Override
  public void selectTextCandidate(Candidate candidate, boolean commit) {}
  
  @Override
  public void onDisplayCompletions(CompletionInfo[] completions) {}
  
  @Override
  public void onSelectionChanged(EventSource source, int selectionDelta, int beforeLength, int afterLength)
  {
    // A non-empty change made outside the IME ends the current composition.
    if (source != EventSource.IME && beforeLength + afterLength + selectionDelta > 0)
    {
      // Example: an outside edit with beforeLength 0, afterLength 0 and selectionDelta 1 sums to
      // 1, so the composing text is finished and then abortComposing runs, in that order. A sum of
      // 0 or less leaves the composition alone.
      this.listener.finishComposingText();
      abortComposing();
    }
  }
  
  @Override
  public void highlightCandidate(Candidate candidate) {}
  
  @Override
  public final boolean handlesCandidatesLocally()
  {
    return false;
  }
  
  /**
   * Must run before any hook that uses listener or context.
   */
  @Override
  public void initialize(Context context, KeyboardBundle editorConfig, ImeListener listener)
  {
    this.context = context;
    this.editorConfig = editorConfig;
    this.listener = listener;
    this.settings = PreferenceStore.getInstance(context);
    editorConfig.properties.getBooleanAttribute(2131689545, false);
  }
  
  @Override
  public void close() {}
  
  /**
   * True only when EditorInfoUtil allows auto-space for the editor and ConfigUtil does not disable
   * it for this context.
   */
  public boolean computeAutoSpace(EditorInfo info)
  {
    Context context = this.context;
    return EditorInfoUtil.allowsAutoSpace(info) && !ConfigUtil.isAutoSpaceDisabled(context, info);
  }
}
