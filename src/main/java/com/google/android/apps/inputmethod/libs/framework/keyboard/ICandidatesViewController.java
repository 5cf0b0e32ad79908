/*
 * Declares what a candidates view controller takes from its keyboard and what it answers: it gets
 * a delegate, the keyboard and IME definitions, each keyboard view as it is made or let go,
 * activation, state changes, events and candidate updates, and tells whether a view type is to be
 * shown and whether it took an event.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.Candidate;
import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;

import java.util.List;

/** Shows a keyboard's text candidates in the keyboard's views. */
public interface ICandidatesViewController {
  /** What the controller reports back to its keyboard. */
  interface Delegate {}

  void setDelegate(Delegate delegate);

  void initialize(Context context, KeyboardDef keyboardDef, ImeDef imeDef);

  void onKeyboardViewCreated(View keyboardView, KeyboardViewDef viewDef);

  void onKeyboardViewDiscarded(KeyboardViewDef viewDef);

  void onActivate();

  void onDeactivate();

  /**
   * The states are bit sets, matching the long states a keyboard keeps; one set holds the bits
   * added, the other the bits removed.
   */
  void onKeyboardStateChanged(long enabledStatesToAdd, long enabledStatesToRemove);

  boolean shouldShowKeyboardView(KeyboardViewDef.Type type);

  boolean consumeEvent(Event event);

  void textCandidatesUpdated(boolean isFinal);

  void appendTextCandidates(List<Candidate> candidates, Candidate addon, boolean hasMore);
}
