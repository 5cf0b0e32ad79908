package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;

import java.util.List;

/** A keyboard of one type: its views, its states, and the events it consumes itself. */
public interface IKeyboard {

  void initialize(Context context, IKeyboardDelegate delegate, KeyboardDef keyboardDef,
      ImeDef imeDef, KeyboardType type);

  void setImeSpecificInitialStates(long states);

  void onActivate(EditorInfo editorInfo);

  void onDeactivate();

  void close();

  void changeState(long state, boolean add);

  /** Returns the keyboard's current states. */
  long getStates();

  boolean isStateSupported(long state);

  void beginBatchChangeState();

  void endBatchChangeState();

  /** Consumes the event when the keyboard handles it itself; returns whether it did. */
  boolean consumeEvent(Event event);

  /** Returns whether the key data makes the keyboard go back to the prime keyboard. */
  boolean returnToPrime(KeyData keyData);

  /** Shows the composing text in the keyboard; returns whether it did. */
  boolean setComposingText(CharSequence text);

  void appendTextCandidates(List<Candidate> candidates, Candidate composeAutoCompletion,
      boolean hasMorePages);

  void textCandidatesUpdated(boolean hasPrevPage);

  void setReadingTextCandidates(List<Candidate> candidates);

  View getActiveKeyboardView(KeyboardViewDef.Type type);

  void discardKeyboardView(KeyboardViewDef.Type type);

  boolean shouldAlwaysShowKeyboardView(KeyboardViewDef.Type type);
}
