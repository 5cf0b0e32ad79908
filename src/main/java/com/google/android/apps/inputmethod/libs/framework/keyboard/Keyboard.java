package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.Candidate;
import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewOwner;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.inputmethod.japanese.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A soft keyboard made of the views its definition names. Its views are loaded through the
 * delegate on first use; a key tap becomes an event carrying the key's data, sent to the delegate.
 * It consumes no event itself and keeps its states as a bit set.
 */
public class Keyboard implements IKeyboard, IKeyboardViewOwner, SoftKeyboardView.Listener {

  protected Context context;
  protected IKeyboardDelegate delegate;
  protected KeyboardDef keyboardDef;
  protected ImeDef imeDef;
  protected KeyboardType keyboardType;
  protected EditorInfo editorInfo;
  protected boolean active;
  protected long states;
  private int batchDepth;
  private long statesAtBatchStart;
  private final SoftKeyboardView[] views = new SoftKeyboardView[KeyboardViewDef.Type.values().length];
  /** The candidates shown in the candidate strip of the header view. */
  protected final List<Candidate> candidates = new ArrayList<>();
  /** How many candidates the strip asks the IME for at a time. */
  private static final int CANDIDATE_PAGE_SIZE = 10;

  @Override
  public void initialize(Context context, IKeyboardDelegate delegate, KeyboardDef keyboardDef,
      ImeDef imeDef, KeyboardType type) {
    this.context = context;
    this.delegate = delegate;
    this.keyboardDef = keyboardDef;
    this.imeDef = imeDef;
    this.keyboardType = type;
  }

  @Override
  public void setImeSpecificInitialStates(long states) {
    this.states |= states;
  }

  @Override
  public void onActivate(EditorInfo editorInfo) {
    this.editorInfo = editorInfo;
    active = true;
  }

  @Override
  public void onDeactivate() {
    active = false;
  }

  @Override
  public void close() {
    for (KeyboardViewDef.Type type : KeyboardViewDef.Type.values()) {
      discardKeyboardView(type);
    }
  }

  @Override
  public void changeState(long state, boolean add) {
    long oldStates = states;
    states = add ? states | state : states & ~state;
    if (batchDepth == 0 && oldStates != states && delegate != null) {
      delegate.onKeyboardStateChanged(oldStates, states);
    }
  }

  @Override
  public long getStates() {
    return states;
  }

  /** Every state can be held; a keyboard with shift keys shows them by its own views. */
  @Override
  public boolean isStateSupported(long state) {
    return true;
  }

  @Override
  public void beginBatchChangeState() {
    if (batchDepth++ == 0) {
      statesAtBatchStart = states;
    }
  }

  @Override
  public void endBatchChangeState() {
    if (--batchDepth == 0 && statesAtBatchStart != states && delegate != null) {
      delegate.onKeyboardStateChanged(statesAtBatchStart, states);
    }
  }

  @Override
  public boolean consumeEvent(Event event) {
    return false;
  }

  /** This keyboard stays shown after any key; the user switches back with a key of its own. */
  @Override
  public boolean returnToPrime(KeyData keyData) {
    return false;
  }

  @Override
  public boolean setComposingText(CharSequence text) {
    return false;
  }

  /** Adds the candidates to the strip; an empty list clears it. */
  @Override
  public void appendTextCandidates(List<Candidate> candidates, Candidate composeAutoCompletion,
      boolean hasMorePages) {
    if (candidates.isEmpty()) {
      this.candidates.clear();
    } else {
      this.candidates.addAll(candidates);
    }
    showCandidates();
  }

  /** The IME's candidates changed: the strip is emptied, and when some are available a page of them is requested. */
  @Override
  public void textCandidatesUpdated(boolean available) {
    candidates.clear();
    showCandidates();
    if (available && delegate != null) {
      delegate.requestCandidates(CANDIDATE_PAGE_SIZE);
    }
  }

  @Override
  public void setReadingTextCandidates(List<Candidate> candidates) {}

  /** Returns the keyboard's view of the type, loading it on first use; null when it has none. */
  @Override
  public View getActiveKeyboardView(KeyboardViewDef.Type type) {
    SoftKeyboardView view = views[type.ordinal()];
    if (view == null) {
      KeyboardViewDef viewDef = keyboardDef.getKeyboardViewDef(type, 0);
      if (viewDef == null) {
        return null;
      }
      view = delegate.loadSoftKeyboardView(this, viewDef.layoutId,
          delegate.getKeyboardViewParent(type));
      view.setKeyboardViewDef(viewDef);
      view.setListener(this);
      views[type.ordinal()] = view;
      if (type == KeyboardViewDef.Type.HEADER) {
        showCandidates();
      }
    }
    return view;
  }

  /** Shows the candidates in the header's strip; a tap picks one, as the key -10002 with it. */
  private void showCandidates() {
    SoftKeyboardView header = views[KeyboardViewDef.Type.HEADER.ordinal()];
    ViewGroup strip = header == null ? null : (ViewGroup) header.findViewById(R.id.candidates_strip);
    if (strip == null) {
      return;
    }
    strip.removeAllViews();
    for (Candidate candidate : candidates) {
      TextView item = new TextView(context);
      item.setText(candidate.text);
      item.setPadding(24, 0, 24, 0);
      item.setOnClickListener(
          v -> delegate.dispatchSoftKeyEvent(Event.obtain(new KeyData(-10002, null, candidate))));
      strip.addView(item);
    }
  }

  @Override
  public void discardKeyboardView(KeyboardViewDef.Type type) {
    SoftKeyboardView view = views[type.ordinal()];
    if (view != null) {
      view.setListener(null);
      views[type.ordinal()] = null;
    }
  }

  /** The service takes the view back for another owner. */
  @Override
  public void discardKeyboardView(SoftKeyboardView view) {
    for (KeyboardViewDef.Type type : KeyboardViewDef.Type.values()) {
      if (views[type.ordinal()] == view) {
        discardKeyboardView(type);
        delegate.onKeyboardViewChanged(type);
      }
    }
  }

  @Override
  public boolean shouldAlwaysShowKeyboardView(KeyboardViewDef.Type type) {
    return false;
  }

  /** Sends the key's data for the action as an event. */
  @Override
  public boolean onSoftKey(SoftKeyView keyView, SoftKeyDef softKeyDef, Action action) {
    if (!active) {
      return false;
    }
    ActionDef actionDef = softKeyDef.getActionDef(action);
    if (actionDef == null || actionDef.keyData.length == 0) {
      return false;
    }
    if (action == Action.PRESS) {
      PressEffectPlayer.getInstance(keyView.getContext()).onKeyPress(keyView, actionDef.keyData[0]);
    }
    Event event = Event.obtain(actionDef.keyData[0]);
    event.action = action;
    event.softKeyDef = softKeyDef;
    event.sourceIndicator = this;
    delegate.dispatchSoftKeyEvent(event);
    return true;
  }
}
