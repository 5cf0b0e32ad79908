/*
 * Japanese keyboard that drives a candidates view controller alongside the base keyboard's
 * handling. A controller is built when a BODY or FLOATING_CANDIDATES view is created, is
 * configured on activation and is hidden on deactivation or when state changes leave composing.
 * Candidates flow in two steps: showCandidates(true) marks a pending update and asks the keyboard
 * context for a batch, then appendCandidates replaces the old list, applies the selection, updates
 * the footer and shows the area. Two key codes are handled locally in consumeEvent, and every
 * other event goes to the base class.
 */
package com.google.android.apps.inputmethod.libs.japanese.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.Keyboard;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.util.List;
import java.util.Locale;

import unnamed.Alphabets;
import unnamed.AttributeReader;
import unnamed.Candidate;
import unnamed.CandidatesEnvironment;
import unnamed.CandidatesHolder;
import unnamed.CandidatesHolderListener;
import unnamed.CandidatesViewController;
import unnamed.EventAction;
import unnamed.KeyData;
import unnamed.ImeKeyEvent;
import unnamed.KeyEventKind;
import unnamed.KeyboardContext;
import unnamed.KeyboardState;
import unnamed.PreferenceStore;
import unnamed.Preconditions;
import unnamed.ObjectUtil;
import com.google.common.base.Optional;

/**
 * Shows candidates through a CandidatesViewController that exists only while a BODY or
 * FLOATING_CANDIDATES view does; every use checks sessionHolder.isPresent() first.
 */
public class JapanesePrimeKeyboard extends Keyboard
  implements CandidatesEnvironment, CandidatesHolderListener
{
  /**
   * Holds the controller for the current BODY or FLOATING_CANDIDATES view; stays absent until such
   * a view is created.
   */
  public Optional<CandidatesViewController> sessionHolder = Optional.absent();

  @Override
  protected final void onKeyboardViewCreated(SoftKeyboardView paramSoftKeyboardView, KeyboardViewDef paramKeyboardViewInfo)
  {
    super.onKeyboardViewCreated(paramSoftKeyboardView, paramKeyboardViewInfo);
    // A later view of either type replaces the earlier controller, and the new candidates holder
    // is given the keyboard config, this listener and the IME config before use.
    if ((paramKeyboardViewInfo.type == KeyboardViewDef.Type.BODY) || (paramKeyboardViewInfo.type == KeyboardViewDef.Type.FLOATING_CANDIDATES))
    {
      this.sessionHolder = Optional.of(new CandidatesViewController(this, paramKeyboardViewInfo.type, paramSoftKeyboardView));
      CandidatesHolder localCandidatesHolder = this.sessionHolder.get().candidatesHolder;
      localCandidatesHolder.setKeyboardConfig(this.keyboardDef);
      localCandidatesHolder.setListener(this);
      localCandidatesHolder.setImeConfig(this.imeDef);
    }
  }

  @Override
  protected final void onKeyboardViewDiscarded(KeyboardViewDef paramKeyboardViewInfo)
  {
    super.onKeyboardViewDiscarded(paramKeyboardViewInfo);
    // Discarding a view of either type clears the controller.
    if ((paramKeyboardViewInfo.type == KeyboardViewDef.Type.BODY) || (paramKeyboardViewInfo.type == KeyboardViewDef.Type.FLOATING_CANDIDATES))
      this.sessionHolder = Optional.absent();
  }

  @Override
  public final void onActivate(EditorInfo paramEditorInfo, Object paramObject)
  {
    super.onActivate(paramEditorInfo, paramObject);
    if (this.sessionHolder.isPresent())
    {
      CandidatesViewController localCandidatesViewController = this.sessionHolder.get();
      Context localContext = this.context;
      // Expanded height is used only when the editor belongs to this app's own package.
      localCandidatesViewController.useExpandedHeight = ObjectUtil.equal(localContext.getPackageName(), paramEditorInfo.packageName);
      KeyEventKind localAlphabets;
      // A boolean preference, false by default, chooses twelveKeys; otherwise qwerty is used.
      if (PreferenceStore.getInstance(localContext).getBoolean(2131821449, false))
        localAlphabets = Alphabets.twelveKeys;
      else
        localAlphabets = Alphabets.qwerty;
      localCandidatesViewController.alphabet = localAlphabets;
      // Each activation starts with the candidates area hidden.
      localCandidatesViewController.setCandidatesShown(false);
    }
    // Only these three kinds, compared by identity, are saved. Their id is written under a
    // preference key and applied asynchronously through the shared preferences editor.
    if ((this.keyboardKind == KeyEventKind.DEFAULT) || (this.keyboardKind == Alphabets.twelveKeys) || (this.keyboardKind == Alphabets.qwerty))
    {
      PreferenceStore localPreferenceStore = this.preferences;
      String str = this.keyboardKind.id;
      PreferenceStore.Editor localEditor = localPreferenceStore.editor;
      localPreferenceStore.putString(localEditor.sharedPreferencesEditor, localEditor.getKey(2131821468), str);
      localEditor.sharedPreferencesEditor.apply();
    }
  }

  @Override
  public final void onDeactivate()
  {
    // Candidates are hidden before the base class deactivates.
    if (this.sessionHolder.isPresent())
      this.sessionHolder.get().setCandidatesShown(false);
    super.onDeactivate();
  }

  @Override
  public final void onKeyboardStateChanged(long oldStates, long newStates)
  {
    super.onKeyboardStateChanged(oldStates, newStates);
    if (this.sessionHolder.isPresent())
    {
      CandidatesViewController localCandidatesViewController = this.sessionHolder.get();
      // The XOR keeps only the bits that changed; for example, old 0x200 and new 0 leave 0x200, so
      // candidates are hidden if the new states are not composing.
      if (((0x200 & (oldStates ^ newStates)) != 0L) && (!AttributeReader.isComposing(newStates)))
        localCandidatesViewController.setCandidatesShown(false);
    }
  }

  @Override
  protected final boolean isKeyboardViewShown(KeyboardViewDef.Type paramKeyboardViewType)
  {
    // A null type throws before the controller is checked. With no controller, every type reports
    // false.
    Preconditions.checkNotNull(paramKeyboardViewType);
    if (this.sessionHolder.isPresent())
    {
      CandidatesViewController localCandidatesViewController = this.sessionHolder.get();
      int shown;
      switch (paramKeyboardViewType.ordinal())
      {
      // Ordinal 0 counts as shown when the candidates area is not visible.
      case 0:
        shown = !localCandidatesViewController.state.isCandidatesAreaVisible() ? 1 : 0;
        break;
      case 1:
        // Ordinal 1 counts as shown when the controller was built for the asked type.
        shown = localCandidatesViewController.viewType == paramKeyboardViewType ? 1 : 0;
        break;
      case 2:
        // Ordinal 2 also needs the candidates area to be visible. Any other ordinal throws
        // IllegalArgumentException.
        shown = (localCandidatesViewController.viewType == paramKeyboardViewType) && (localCandidatesViewController.state.isCandidatesAreaVisible()) ? 1 : 0;
        break;
      default:
        throw new IllegalArgumentException();
      }
      if (shown != 0)
        return true;
    }
    return false;
  }

  @Override
  public final void requestRefresh(KeyboardViewDef.Type paramKeyboardViewType)
  {
    if (this.sessionHolder.isPresent())
      updateKeyboardView(paramKeyboardViewType);
  }

  @Override
  public final float getHeightRatio()
  {
    return this.keyboardContext.getKeyboardHeightRatio();
  }

  @Override
  public final void setAlphabet(KeyEventKind paramKeyEventKind)
  {
    // The alphabet is passed on as a key event with code -10004 that carries the alphabet's id, so
    // the keyboard context handles the switch.
    this.keyboardContext.sendKeyEvent(ImeKeyEvent.create(new KeyData(-10004, null, paramKeyEventKind.id)));
  }

  @Override
  public final void showCandidates(boolean paramBoolean)
  {
    if (this.sessionHolder.isPresent())
    {
      CandidatesViewController localCandidatesViewController = this.sessionHolder.get();
      KeyboardContext localKeyboardContext = this.keyboardContext;
      if (paramBoolean)
      {
        // Marks the next appendCandidates call to clear the old list first, then requests as many
        // candidates as the holder asks for.
        localCandidatesViewController.pendingUpdate = true;
        localKeyboardContext.requestCandidates(localCandidatesViewController.candidatesHolder.getRequestSize());
      }
      else
      {
        localCandidatesViewController.candidatesHolder.clear();
        localCandidatesViewController.setCandidatesShown(false);
      }
    }
  }

  @Override
  public final void appendCandidates(List<Candidate> paramList, Candidate paramCandidate, boolean paramBoolean)
  {
    if (this.sessionHolder.isPresent())
    {
      CandidatesViewController localCandidatesViewController = this.sessionHolder.get();
      KeyboardContext localKeyboardContext = this.keyboardContext;
      // A pending refresh drops the old candidates before the new ones are added.
      if (localCandidatesViewController.pendingUpdate)
      {
        localCandidatesViewController.candidatesHolder.clear();
        localCandidatesViewController.pendingUpdate = false;
      }
      // A null or empty list adds nothing and does not show the area, though a pending clear above
      // has already run.
      if ((paramList != null) && (paramList.size() != 0))
      {
        localCandidatesViewController.candidatesHolder.addCandidates(paramList);
        // The candidate passed in is reported to the context only when the holder could select it.
        if ((paramCandidate != null) && (localCandidatesViewController.candidatesHolder.selectCandidate(paramCandidate)))
          localKeyboardContext.onCandidateSelected(paramCandidate, false);
        // Selection is enabled only when some candidate ended up selected (index not -1).
        localCandidatesViewController.candidatesHolder.setSelectionEnabled(localCandidatesViewController.candidatesHolder.getSelectedIndex() != -1);
        if (localCandidatesViewController.footerView != null)
        {
          if (localCandidatesViewController.candidatesHolder.getSelectedIndex() == -1)
          {
            // With no selection the footer is set to GONE.
            localCandidatesViewController.footerView.setVisibility(8);
          }
          else
          {
            ((TextView)localCandidatesViewController.footerView.findViewById(2131690047)).setText(String.format(Locale.US, "%d / %d", new Object[] { Integer.valueOf(1 + localCandidatesViewController.candidatesHolder.getSelectedIndex()), Integer.valueOf(localCandidatesViewController.candidatesHolder.getCandidateCount()) }));
            // The footer shows the 1-based position, for example "3 / 10" for index 2 of 10;
            // Locale.US keeps the digits in a fixed format.
            localCandidatesViewController.footerView.setVisibility(0);
          }
        }
        localCandidatesViewController.setCandidatesShown(true);
      }
    }
  }

  @Override
  public final boolean consumeEvent(ImeKeyEvent paramKeyEvent2)
  {
    boolean bool = false;
    Preconditions.checkNotNull(paramKeyEvent2);
    int i;
    // Key-up events, events this keyboard sent itself and events arriving without a controller
    // skip the local codes and go straight to the base class.
    if ((paramKeyEvent2.source != this) && (paramKeyEvent2.action != EventAction.UP) && (this.sessionHolder.isPresent()))
    {
      CandidatesViewController localCandidatesViewController = this.sessionHolder.get();
      KeyData localKeyData = paramKeyEvent2.getKeyData();
      int j;
      if (localKeyData != null)
      {
        // Code -600000 reapplies the controller's saved alphabet, and code -10016 flips whether
        // the candidates area is expanded. Both count as consumed without reaching the base class.
        switch (localKeyData.code)
        {
        case -600000:
          localCandidatesViewController.host.setAlphabet(localCandidatesViewController.alphabet);
          j = 1;
          break;
        case -10016:
          localCandidatesViewController.setCandidatesState(true, !localCandidatesViewController.state.isCandidatesAreaExpanded());
          j = 1;
          break;
        default:
          j = 0;
          break;
        }
      }
      else
        j = 0;
      if (j != 0)
        i = 1;
      else
        i = 0;
    }
    else
      i = 0;
    // The short-circuit stops super.consumeEvent from running once the event was handled locally.
    if ((i != 0) || (super.consumeEvent(paramKeyEvent2)))
      bool = true;
    return bool;
  }

  @Override
  public final void onRequestCandidates(int paramInt)
  {
    this.keyboardContext.requestCandidates(paramInt);
  }

  @Override
  public final void updateCandidatesState(boolean paramBoolean)
  {
    // Keeps state bit 0x2000 (the same value as 8192L) as the inverse of the flag: true clears it,
    // false sets it. changeState runs only when the bit differs from that target, for example a
    // true flag with the bit set.
    if (paramBoolean != (0x0 == (0x2000 & this.currentStates)))
      changeState(8192L, paramBoolean ^ true);
  }

  @Override
  protected final String getKeyboardDescription()
  {
    String str = getKeyboardLabel();
    // A non-empty label is formatted into a string resource; otherwise the base description is
    // used.
    if (!TextUtils.isEmpty(str))
      return this.context.getString(2131821817, new Object[] { str });
    return super.getKeyboardDescription();
  }

  @Override
  protected final long getInitialStates()
  {
    long l = super.getInitialStates();
    // Adds the ENABLE_SECONDARY_SYMBOLS state when the "enable_secondary_symbols" preference is
    // true; it is off by default.
    if (this.preferences.getBoolean("enable_secondary_symbols", false))
      l |= KeyboardState.getStateValue("ENABLE_SECONDARY_SYMBOLS");
    return l;
  }
}
