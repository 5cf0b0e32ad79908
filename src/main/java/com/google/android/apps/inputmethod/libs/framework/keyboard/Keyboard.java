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

import unnamed.AccessibilityState;
import unnamed.ImeDelegateListener;
import unnamed.ImeKeyEvent;
import unnamed.KeyEventKind;
import unnamed.KeyboardActionDelegate;
import unnamed.KeyboardContext;
import unnamed.PreferenceStore;

/**
 * A soft keyboard made of the views its definition names. Its views are loaded through the
 * delegate on first use; a key tap becomes an event carrying the key's data, sent to the delegate.
 * It consumes no event itself and keeps its states as a bit set.
 */
public class Keyboard implements IKeyboard, IKeyboardViewOwner, SoftKeyboardView.Listener {

  protected Context context;
  public IKeyboardDelegate delegate;
  /** The delegate, under the names the keyboards call it by. */
  public KeyboardContext keyboardContext;
  /** The keyboard's type, as the IME names it. */
  protected KeyEventKind keyboardKind;
  protected PreferenceStore preferences;
  protected KeyboardDef keyboardDef;
  protected ImeDef imeDef;
  protected KeyboardType keyboardType;
  protected EditorInfo editorInfo;
  public boolean active;
  protected long currentStates;
  private int batchDepth;
  private long statesAtBatchStart;
  private final SoftKeyboardView[] views = new SoftKeyboardView[KeyboardViewDef.Type.values().length];
  /** The candidates shown in the candidate strip of the header view. */
  protected final List<Candidate> candidates = new ArrayList<>();
  /** How many candidates the strip asks the IME for at a time. */
  private static final int CANDIDATE_PAGE_SIZE = 10;
  /** Shows the keys of a long press that offers several; made on the first. */
  private PopupHandler popupHandler;

  @Override
  public void initialize(Context context, IKeyboardDelegate delegate, KeyboardDef keyboardDef,
      ImeDef imeDef, KeyboardType type) {
    this.context = context;
    this.delegate = delegate;
    this.keyboardDef = keyboardDef;
    this.imeDef = imeDef;
    this.keyboardType = type;
    this.keyboardContext = delegate;
    this.keyboardKind = KeyEventKind.of(type);
    this.preferences = PreferenceStore.getInstance(context);
    this.currentStates = getInitialStates();
  }

  /** The states the keyboard starts in, before the IME's own. */
  protected long getInitialStates() {
    return 0;
  }

  /** The name of the keyboard's input method, or null. */
  protected String getKeyboardLabel() {
    return imeDef == null ? null : imeDef.label;
  }

  /** What the keyboard's views are announced as. */
  protected String getKeyboardDescription() {
    return context.getString(R.string.keyboard_content_description);
  }

  @Override
  public void setImeSpecificInitialStates(long states) {
    this.currentStates |= states;
  }

  @Override
  public void onActivate(EditorInfo editorInfo) {
    onActivate(editorInfo, null);
  }

  /** The keyboard is shown for the editor; the object is the data of the key that switched to it. */
  public void onActivate(EditorInfo editorInfo, Object data) {
    this.editorInfo = editorInfo;
    active = true;
    for (SoftKeyboardView view : views) {
      if (view != null && view.motionEventHandler != null) {
        view.motionEventHandler.setEditorInfo(editorInfo);
      }
    }
    View body = views[KeyboardViewDef.Type.BODY.ordinal()];
    if (body != null && AccessibilityState.getInstance(context).enabled) {
      body.announceForAccessibility(getAnnouncement());
    }
  }

  /** What is announced when the keyboard is shown: its description. */
  protected String getAnnouncement() {
    return getKeyboardDescription();
  }

  @Override
  public void onDeactivate() {
    active = false;
    if (popupHandler != null) {
      popupHandler.dismissPopup();
    }
  }

  @Override
  public void close() {
    for (KeyboardViewDef.Type type : KeyboardViewDef.Type.values()) {
      discardKeyboardView(type);
    }
  }

  @Override
  public void changeState(long state, boolean add) {
    long oldStates = currentStates;
    currentStates = add ? currentStates | state : currentStates & ~state;
    if (batchDepth == 0 && oldStates != currentStates) {
      onKeyboardStateChanged(oldStates, currentStates);
    }
  }

  @Override
  public long getStates() {
    return currentStates;
  }

  /** Every state can be held; a keyboard with shift keys shows them by its own views. */
  @Override
  public boolean isStateSupported(long state) {
    return true;
  }

  @Override
  public void beginBatchChangeState() {
    if (batchDepth++ == 0) {
      statesAtBatchStart = currentStates;
    }
  }

  @Override
  public void endBatchChangeState() {
    if (--batchDepth == 0 && statesAtBatchStart != currentStates) {
      onKeyboardStateChanged(statesAtBatchStart, currentStates);
    }
  }

  /** The keyboard's states changed; the delegate is told. */
  public void onKeyboardStateChanged(long oldStates, long newStates) {
    if (delegate != null) {
      delegate.onKeyboardStateChanged(oldStates, newStates);
    }
  }

  /** A view's motion event handler may take the event; else it goes on as the IME's event. */
  @Override
  public boolean consumeEvent(Event event) {
    for (SoftKeyboardView view : views) {
      if (view != null && view.consumeEvent(event)) {
        return true;
      }
    }
    return consumeEvent(ImeDelegateListener.toKeyEvent2(event));
  }

  /** The keyboard consumes none of the events itself. */
  public boolean consumeEvent(ImeKeyEvent keyEvent) {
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

  /**
   * Adds the candidates to the strip; an empty list clears it. The keyboard gets them as the IME's
   * candidates too.
   */
  @Override
  public void appendTextCandidates(List<Candidate> candidates, Candidate composeAutoCompletion,
      boolean hasMorePages) {
    if (candidates.isEmpty()) {
      this.candidates.clear();
    } else {
      this.candidates.addAll(candidates);
    }
    showStrip();
    List<unnamed.Candidate> imeCandidates = new ArrayList<>();
    for (Candidate candidate : candidates) {
      if (candidate.extra instanceof unnamed.Candidate) {
        imeCandidates.add((unnamed.Candidate) candidate.extra);
      }
    }
    appendCandidates(imeCandidates, composeAutoCompletion != null
        && composeAutoCompletion.extra instanceof unnamed.Candidate
        ? (unnamed.Candidate) composeAutoCompletion.extra : null, hasMorePages);
  }

  /** The IME's candidates, with the one it selected; the strip has shown them already. */
  public void appendCandidates(List<unnamed.Candidate> candidates, unnamed.Candidate selected,
      boolean hasMore) {}

  /** The IME's candidates changed: the strip is emptied, and the keyboard shows the new ones. */
  @Override
  public void textCandidatesUpdated(boolean available) {
    candidates.clear();
    showStrip();
    showCandidates(available);
  }

  /** When candidates are available, a page of them is requested. */
  public void showCandidates(boolean available) {
    if (available && delegate != null) {
      delegate.requestCandidates(CANDIDATE_PAGE_SIZE);
    }
  }

  @Override
  public void setReadingTextCandidates(List<Candidate> candidates) {}

  /**
   * Returns the keyboard's view of the type, loading it on first use, to be shown; null when it has
   * none.
   */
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
      view.setContentDescription(getKeyboardDescription());
      view.setListener(this);
      view.initMotionEventHandler(new KeyboardActionDelegate(delegate));
      if (active && view.motionEventHandler != null) {
        view.motionEventHandler.setEditorInfo(editorInfo);
      }
      views[type.ordinal()] = view;
      onKeyboardViewCreated(view, viewDef);
      if (type == KeyboardViewDef.Type.HEADER) {
        showStrip();
      }
    }
    onKeyboardViewShown(view);
    return view;
  }

  /** The keyboard's view is handed to the input method to be shown. */
  public void onKeyboardViewShown(View view) {}

  /** Shows the candidates in the header's strip; a tap picks one, as the key -10002 with it. */
  private void showStrip() {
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
      onKeyboardViewDiscarded(keyboardDef.getKeyboardViewDef(type, 0));
    }
  }

  /** The keyboard's view of the definition was loaded. */
  protected void onKeyboardViewCreated(SoftKeyboardView view, KeyboardViewDef viewDef) {}

  /** The keyboard's view of the definition is no longer its own. */
  protected void onKeyboardViewDiscarded(KeyboardViewDef viewDef) {}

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

  /** Shows or hides the view of the type as the keyboard now wants it. */
  protected void updateKeyboardView(KeyboardViewDef.Type type) {
    if (active) {
      delegate.setKeyboardViewShown(type, isKeyboardViewShown(type));
    }
  }

  /** Whether the keyboard's view of the type is to be shown: when it has one. */
  protected boolean isKeyboardViewShown(KeyboardViewDef.Type type) {
    return keyboardDef.getKeyboardViewDef(type, 0) != null;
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
    if (actionDef.hasPopup()) {
      if (popupHandler == null) {
        popupHandler = new PopupHandler(context, delegate.getPopupViewManager(), this);
      }
      popupHandler.showPopup(keyView, actionDef);
      return true;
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
