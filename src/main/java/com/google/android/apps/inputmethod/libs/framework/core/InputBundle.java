/*
 * Connects one input method definition to the editor. It lazily creates the IME, or a dummy one
 * for some editors, loads keyboards through the nested KeyboardLoader, and keeps the bundle's
 * activation, keyboard-loading and composing states. Hardware keys enter through handleKeyEvent
 * and soft keys through handleSoftKeyEvent. Both let the loaded keyboard consume the event first
 * (the soft path after its shift tracking), then dispatchKeyAction runs built-in actions or routes
 * the event to the IME or the editor. Calls from the IME and keyboard are forwarded to the
 * InputBundleDelegate while the composing state and the pending caps-mode update are kept in step.
 * Keyboards are requested with selectKeyboardType, become usable once onKeyboardLoaded activates
 * them, and Factory builds bundles from XML.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.BuildFlags;
import unnamed.EditorInfoUtils;
import unnamed.ResourceUtils;
import unnamed.ImeCallbacks;
import unnamed.KeyCodeUtils;
import unnamed.LanguageStateUtils;
import unnamed.Logger;
import unnamed.FeatureFlags;
import unnamed.KeyboardSetting;
import unnamed.InputViewInfoHolder;
import unnamed.Preconditions;
import unnamed.ArrayMap;
import unnamed.ShiftStateTracker;
import unnamed.KeyboardLoadedReceiver;
import unnamed.InputBundleReceiver;
import unnamed.KeyboardCreatedListener;
import unnamed.BuiltInKeyboardDefListener;
import unnamed.DialogUtils;

/**
 * Loads keyboards and manages IME lifecycle.
 */
public class InputBundle implements IImeDelegate, IKeyboardDelegate {
  /**
   * Checked in handleKeyEvent before the cursor caps mode is queried again after composing ends.
   */
  public static final boolean isApi18OrLater =
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;

    /**
     * The keyboards that preloadOtherKeyboards warms up; the type passed to it is skipped.
     */
    public static final KeyboardType[] keyboardTypes = {
        KeyboardType.SYMBOL,
        KeyboardType.DIGIT,
        KeyboardType.EMOTICON,
        KeyboardType.SMILEY
    };
  public final ImeDef imeDef;
  public final Context appContext;
  public final InputBundleDelegate delegate;
  public final ImeCallbacks imeCallbacks;
  /**
   * Read for the recent symbol keyboard choice in dispatchKeyAction.
   */
  public final Preferences preferences;
  public final InputViewInfoHolder usageTracker;
  public final KeyboardLoader keyboardLoader;
  /**
   * The candidate last passed to selectTextCandidate, compared by identity so that selecting the
   * same object again is ignored; textCandidatesUpdated clears it.
   */
  public Candidate lastSelectedCandidate;
  /**
   * The keyboard currently in use; methods guarded by keyboardLoadState == LOADED dereference it
   * without a null check, so it must be set whenever that state holds.
   */
  public IKeyboard keyboard;
  public KeyboardType currentKeyboardType;
  /**
   * The last type asked for by selectKeyboardType or requestKeyboardType; while a load is in
   * progress only this field changes.
   */
  public KeyboardType requestedKeyboardType;
  /**
   * Receiver used by selectKeyboardType for the first load after activation; requestKeyboardType
   * uses a new KeyboardLoadedReceiver each time instead.
   */
  public final IKeyboardReceiver keyboardReceiver = new InputBundleReceiver(this);
  public KeyboardDef keyboardDef;
  public IIme loadedIme;
  public IIme dummyIme;
  /**
   * Created on the first handleKeyEvent call that gets past the early checks, then kept for the
   * bundle's life.
   */
  public IKeyEventInterpreter keyEventInterpreter;
  /**
   * Time of the last soft key event routed to the IME; isDashboardSwitchAllowed requires more than
   * 200 ms since it.
   */
  public long lastEventTime;

  /**
   * Values of activationState; only ACTIVATED lets IME calls, editor edits and key handling
   * through.
   */
  private static final int DEACTIVATED = 0;
  private static final int ACTIVATED = 2;

  /**
   * Values of keyboardLoadState: LOAD_DISABLED makes requestKeyboardType ignore requests, LOADING
   * keeps a second load from starting, and only LOADED lets the keyboard be used.
   */
  private static final int LOAD_DISABLED = -1;
  private static final int LOAD_IDLE = 0;
  private static final int LOADING = 1;
  private static final int LOADED = 2;

  /**
   * Values of composingState: ASYNC means the composing text was sent to the editor, SYNCED means
   * the keyboard took it through its own setComposingText instead, NONE means nothing is
   * composing.
   */
  private static final int COMPOSING_NONE = 0;
  private static final int COMPOSING_ASYNC = 1;
  private static final int COMPOSING_SYNCED = 2;

  /**
   * Results of dispatchKeyAction, described in its doc comment.
   */
  private static final int INTERNAL_HANDLE = 1;
  private static final int DELEGATE_HANDLE = 2;
  private static final int IME_HANDLE = 3;

  // Activation, keyboard loading and composing states.
  public int activationState = 0;
  public int keyboardLoadState = 0;
  public int composingState = 0;

  /**
   * Shift state handed to the IME: 0 when unshifted, the editor's cursor caps mode, the IME's
   * predicted state, or 4096 or 8192 as set by changeKeyboardState.
   */
  public int keyboardShiftState;
  public boolean autoCaps;
  /**
   * Set by calls that change editor text or the cursor; flushPendingCapsUpdate consumes it by
   * querying the caps mode once.
   */
  public boolean pendingCapsUpdate;
  /**
   * While true, flushPendingCapsUpdate leaves the IME's predicted shift state alone and any
   * pending caps update waits.
   */
  public boolean shiftStatePredicted;
  // Set by the bundle manager when the text field feature applies to the editor.
  public boolean textFieldFeatureEnabled;
  /**
   * Nesting depth of handleSoftKeyEvent; only the outermost call (depth 1) opens and closes the
   * keyboard and shift batches.
   */
  public int batchDepth;
  /** 1 while the editor's cursor has composing or selected text around it, else 0. */
  public int textState;
  /**
   * Tracks shift presses during a soft key batch; activateKeyboard rebinds it to each newly
   * activated keyboard.
   */
  public final ShiftStateTracker shiftStateTracker = new ShiftStateTracker();
  /** The input class of the editor the bundle is active in (EditorInfo.TYPE_MASK_CLASS bits). */
  public int inputMode;
  public final InputStateTracker inputStateTracker = new InputStateTracker();

  // Whether each keyboard view is shown, per keyboard type.
  public final ArrayMap<Pair<KeyboardType, KeyboardViewDef.Type>, Boolean> keyboardViewShownMap =
      new ArrayMap<>();

  /**
   * Nothing is loaded here: the IME is created on the first getIme call and keyboards on the first
   * selectKeyboardType call.
   */
  public InputBundle(
      Context context, InputBundleDelegate delegate, ImeDef imeDef) {
    this.imeDef = imeDef;
    this.appContext = context;
    this.delegate = delegate;

    imeCallbacks = new ImeCallbacks(this);
    preferences = Preferences.getInstance(context);
    usageTracker = InputViewInfoHolder.getInstance(context);

    keyboardLoader = new KeyboardLoader(context, imeDef, delegate, this);
  }

  public final String getImeName() {
    return imeDef.getName(appContext);
  }

  @Override
  public ImeDef.PrimeKeyboardType getPrimeKeyboardType() {
    return imeDef.primeKeyboardType;
  }

  @Override
  public boolean isAccessPointsEnabled() {
    return delegate.isAccessPointsEnabled();
  }

  @Override
  public IInputMethodEntry getCurrentInputMethodEntry() {
    return delegate.getCurrentInputMethodEntry();
  }

  @Override
  public long getCurrentInputMethodEntryLanguageState() {
    return delegate.getCurrentInputMethodEntryLanguageState();
  }

  /**
   * Only the active IME is told to finish; while deactivated this does nothing.
   */
  private final void finishImeComposing() {
    if (activationState == ACTIVATED) {
      getIme().finishComposing();
    }
  }

  /**
   * Only synced composing text, which the keyboard holds, is cleared here; async text in the
   * editor is left to callers, as the -10020 action and commitAndResetComposition handle it before
   * calling this.
   */
  public final void resetComposition() {
    if (activationState == ACTIVATED) {
      // Fire setReadingTextCandidates(null) & textCandidatesUpdated() to trigger a full UI update
      // for the primary KeyboardView
      setReadingTextCandidates(null);
      textCandidatesUpdated(false);

      if (composingState == COMPOSING_SYNCED) {
        setComposingText("", 1);
      }

      abortImeComposing();
    }
  }

  /**
   * The logged flag records whether composing text was still in the editor when the composition
   * was dropped.
   */
  final void abortImeComposing() {
    getMetrics().logMetrics(MetricsType.IME_COMPOSING_ABORTED,
        composingState == COMPOSING_ASYNC);
    getIme().abortComposing();
  }

  /**
   * Passes the keyboard's active view of the given type to the delegate.
   */
  private final void refreshKeyboardView(KeyboardViewDef.Type type) {
    if (keyboard != null) {
      delegate.setKeyboardView(
          type, keyboard.getActiveKeyboardView(type));
    }
  }

  /**
   * Uses the dummy IME for editors that EditorInfoUtils flags and the IME named by imeDef
   * otherwise; each is created once and cached, so successive calls can return different instances
   * when the editor changes.
   */
  public final IIme getIme() {
    return EditorInfoUtils.shouldUseDummyIme(appContext, delegate.getEditorInfo())
        ? initializeDummyIme()
        : initializeIme();
  }

  private final IIme initializeDummyIme() {
    if (dummyIme == null) {
      dummyIme = new DummyIme();
      dummyIme.initialize(appContext, imeDef, imeCallbacks);
    }
    return dummyIme;
  }

  /**
   * Creates the IME by reflection from imeDef.className on first use and initializes it once; a
   * class that can't be instantiated is logged and thrown as a RuntimeException.
   */
  private final IIme initializeIme() {
    if (loadedIme == null) {
      loadedIme = (IIme) FeatureFlags.newInstance(
          appContext.getClassLoader(), imeDef.className, new Object[0]);
      if (loadedIme == null) {
        String errorMessage = new StringBuilder("Failed to load IME class: ")
                .append(imeDef.className)
                .toString();
        Logger.error(errorMessage);
        throw new RuntimeException(errorMessage);
      }
      loadedIme.initialize(appContext, imeDef, imeCallbacks);
    }
    return loadedIme;
  }

  /**
   * Records the wanted type and starts a load unless one is running: while LOADING only
   * requestedKeyboardType changes, and while disabled even that is skipped.
   */
  private final void requestKeyboardType(KeyboardType type) {
    if (keyboardLoadState == LOAD_DISABLED) {
      // If keyboard is disabled, don't process this request.
      return;
    }

    requestedKeyboardType = type;
    if (keyboardLoadState != LOADING) {
      requestKeyboard(type,
          new KeyboardLoadedReceiver(this));
    }
  }

  /**
   * Preference key of the last symbol or digit keyboard for this IME; with id abc it is
   * RECENT_SYMBOL_DIGIT_KEYBOARD_abc.
   */
  public final String getRecentSymbolPrefKey() {
    return new StringBuilder("RECENT_SYMBOL_DIGIT_KEYBOARD_")
        .append(imeDef.id)
        .toString();
  }

  /**
   * Brings the loaded keyboard up: it publishes its views, settles the shift state, activates the
   * keyboard with the editor info, syncs its composing bit with composingState, rebinds the shift
   * tracker and then tells the active IME which type is in use. keyboard must be non-null here,
   * which onKeyboardLoaded ensures.
   */
  public final void activateKeyboard(boolean switchToPrime) {
    // Only view types the delegate has a parent for are handed over.
    for (KeyboardViewDef.Type type : KeyboardViewDef.Type.values()) {
      if (delegate.getKeyboardViewParent(type) != null) {
        refreshKeyboardView(type);
      }
    }

    // make sure to inject the correct current shift state prior to the calls
    // to activate & updateState
    if (!predictShiftState()) {
      updateCursorCapsMode();
    }

    keyboard.onActivate(delegate.getEditorInfo());
    // The one-handed mode switch follows the delegate; changeKeyboardState applies it only if the
    // keyboard supports that state.
    changeKeyboardState(
        281474976710656L, delegate.shouldShowOneHandedModeSwitch());

    // The composing bit is set for both ASYNC and SYNCED composing.
    keyboard.changeState(
        512L,
        composingState == COMPOSING_ASYNC || composingState == COMPOSING_SYNCED);

    // Reset the shift tracker for the newly activated keyboard.
    shiftStateTracker.keyboard = null;
    shiftStateTracker.shiftSupported = false;
    shiftStateTracker.capsLockSupported = false;
    shiftStateTracker.shiftKeyDownCount = 0;
    shiftStateTracker.inBatch = false;
    shiftStateTracker.lastKeyCode = 0;
    shiftStateTracker.chordedShiftApplied = false;
    shiftStateTracker.stateAtBatchStart = 0L;
    shiftStateTracker.lockTime = -1L;
    shiftStateTracker.keyboard = keyboard;
    if (keyboard != null) {
      // Support flags come from the new keyboard; a null keyboard leaves both false, which turns
      // off shift tracking in handleSoftKeyEvent.
      shiftStateTracker.shiftSupported = keyboard.isStateSupported(1L);
      shiftStateTracker.capsLockSupported = keyboard.isStateSupported(3L);
    }

    // Set after the reset above, which clears the tracker's state.
    shiftStateTracker.setInitialShift(keyboardShiftState != 0);

    updateWatchModeState(true);

    if (activationState == ACTIVATED) {
      IIme ime = getIme();
      // resetToPrime is true only when switchToPrime is asked and the current type has no setting
      // or an enabled one; currentKeyboardType must be set by then.
      boolean resetToPrime = false;
      if (switchToPrime) {
        Preconditions.checkNotNull(currentKeyboardType);
        KeyboardSetting setting = imeDef.keyboardConfig.settingsByType.get(currentKeyboardType);
        resetToPrime = setting == null || setting.enabled;
      }
      ime.onKeyboardActivated(currentKeyboardType, resetToPrime);
    }

    getMetrics().logMetrics(MetricsType.KEYBOARD_ACTIVATED,
        keyboard, currentKeyboardType, imeDef.id, imeDef.variant.toString());
  }

  /**
   * Chooses PRIME when forced or when no type is current, and keeps the current type otherwise.
   * From LOAD_IDLE it starts loading, or finishes at once through onKeyboardLoaded when the type
   * is already current. From LOADED it reloads only for a different type, and while LOADING or
   * disabled it only records the request.
   */
  public final void selectKeyboardType(boolean forceLoad, boolean switchToPrime) {
    if (activationState != ACTIVATED) {
      // Do nothing if input bundle is not activated
      return;
    }

    KeyboardType type = forceLoad || (currentKeyboardType == null)
        ? KeyboardType.PRIME : currentKeyboardType;
    requestedKeyboardType = type;

    if (keyboardLoadState == LOAD_IDLE) {
      keyboardLoadState = LOADING;
      if (currentKeyboardType != type) {
        requestKeyboard(type, keyboardReceiver);
      } else {
        onKeyboardLoaded(switchToPrime);
      }
    } else if (keyboardLoadState == LOADED && type != currentKeyboardType) {
      requestKeyboardType(type);
    }
  }

  /**
   * A null keyboard returns to LOAD_IDLE so a later selection can retry. Otherwise only a LOADING
   * bundle becomes LOADED, activates the keyboard and reports itself to the delegate, so a
   * repeated call does nothing.
   */
  public final void onKeyboardLoaded(boolean switchToPrime) {
    if (keyboard == null) {
      keyboardLoadState = LOAD_IDLE;
    } else if (keyboardLoadState == LOADING) {
      keyboardLoadState = LOADED;
      activateKeyboard(switchToPrime);
      delegate.onInputBundleActivated(this);
    }
  }
  
    public final void preloadOtherKeyboards(KeyboardType type) {
        for (int i = 0; i < keyboardTypes.length; i++) {
            KeyboardType keyboardType = keyboardTypes[i];
            if (keyboardType != type) {
                preloadKeyboard(keyboardType);
            }
        }
    }

  /**
   * Requests only the built-in definition and passes no receiver; a type without built-in
   * resources requests nothing.
   */
  public final void preloadKeyboard(KeyboardType type) {
    keyboardLoader.requestBuiltInKeyboardDef(type, null);
  }

  /**
   * The keyboard is deactivated only if it was fully loaded, but the state drops to LOAD_IDLE in
   * every case, even from LOAD_DISABLED.
   */
  public final void deactivateKeyboard() {
    if (keyboardLoadState == LOADED) {
      keyboard.onDeactivate();
    }
    keyboardLoadState = LOAD_IDLE;
  }

  /**
   * Pending composition is committed before the IME is deactivated. The shift and caps flags are
   * cleared even when the bundle was already deactivated.
   */
  final void resetState() {
    if (activationState == ACTIVATED) {
      commitAndResetComposition();
      getIme().onDeactivate();
      delegate.hideStatusIcon();
      getMetrics().logMetrics(MetricsType.IME_COMPOSING_STOPPED);
    }

    activationState = DEACTIVATED;
    keyboardShiftState = 0;
    pendingCapsUpdate = false;
    shiftStatePredicted = false;
  }

  /** Activates the active IME again, for the editor that has just started. */
  public final void reactivateIme() {
    if (activationState == ACTIVATED) {
      IIme ime = getIme();
      ime.onDeactivate();
      ime.onActivate(delegate.getEditorInfo());
    }
  }

  /**
   * Only the reflectively created IME is closed and dropped, so the next getIme builds a new one;
   * the bundle is reset, and so deactivated, first.
   */
  public final void closeIme() {
    if (loadedIme != null) {
      resetState();
      loadedIme.close();
      loadedIme = null;
    }
  }

  /**
   * Return whether event is handled by keyboard or IME.
   */
  public final boolean handleKeyEvent(int keyCode, KeyEvent originalEvent) {
    if (BuildFlags.DEBUG) {
      Object[] objArr = {
        Integer.valueOf(keyCode),
        Integer.valueOf(originalEvent.getAction()),
        Integer.valueOf(originalEvent.getMetaState()),
        Integer.valueOf(originalEvent.getFlags()),
        Integer.valueOf(originalEvent.getScanCode()),
        KeyCodeUtils.getEventSummary(originalEvent),
        Integer.valueOf(originalEvent.getRepeatCount())
      };
    }

    if (activationState != ACTIVATED) {
      return false;
    }

    switch (keyCode) {
      // These keys are not handled by the input bundle.
      case KeyEvent.KEYCODE_FORWARD_DEL:
      case 238:
        return false;
    }

    // The interpreter comes from imeDef's class when one is named and from the delegate otherwise;
    // a named class that can't be created throws.
    if (keyEventInterpreter == null) {
      if (imeDef.keyEventInterpreterClass != null) {
        keyEventInterpreter = (IKeyEventInterpreter) FeatureFlags.newInstance(
            appContext.getClassLoader(), imeDef.keyEventInterpreterClass, new Object[0]);
        if (keyEventInterpreter == null) {
          throw new RuntimeException("Failed to create a KeyEventInterpreter: "
              + imeDef.keyEventInterpreterClass);
        }
      } else {
        keyEventInterpreter = delegate.getKeyEventInterpreter();
      }
    }

    // A null event, or one without key data, returns false so the key is left unhandled.
    Event event = keyEventInterpreter.convertToEvent(originalEvent);
    if (event == null) {
      return false;
    }

    // In some cases the keydata array might not be set up.
    if (event.getKeyData() == null) {
      return false;
    }

    int lastComposingState;
    boolean ambiguous;
    try {
      // check the event first against the keyboard definition
      if (consumeByKeyboard(event)) {
        return true;
      }

      // In this path, key releases not consumed by the keyboard are never passed to actions or to
      // the IME.
      if (event.action == Action.UP) {
        return false;
      }

      int handleType = dispatchKeyAction(event);
      if (handleType == INTERNAL_HANDLE) {
        return true;
      } else if (handleType == DELEGATE_HANDLE) {
        return false;
      }

      // Events with a meta key in imeDef.metaStateMask are left to the editor instead of the IME.
      if ((event.metaKeyMask & imeDef.metaStateMask) != 0) {
        return false;
      }

      // The composing state before the IME runs is kept so a composition that the IME ended can be
      // detected below.
      lastComposingState = composingState;
      ambiguous = getIme().handle(event);
      if (ambiguous) {
        // When the IME can predict, its shift state replaces the caps mode for the next key.
        predictShiftState();
      }
    } finally {
      // Always flush pending caps update from this done event.
      flushPendingCapsUpdate();

      getMetrics().logMetrics(MetricsType.EVENT_HANDLED, event);
      event.recycle();
    }

    // Query the cursor caps mode again once composing has ended without the IME handling it.
    if (isApi18OrLater && !ambiguous && lastComposingState != COMPOSING_NONE
        && composingState == COMPOSING_NONE) {
      delegate.getCursorCapsMode();
    }

    // True when the keyboard consumed the key, an action ran internally, or the IME handled it.
    return ambiguous;
  }

  /**
   * Dispatches the action of a key event.
   *
   * @return {@link #INTERNAL_HANDLE} when the action is default action and no need to pass the
   *         event to IME, {@link #DELEGATE_HANDLE} if the key event should be delegated to current
   *         text editor, and {@link #IME_HANDLE} if the key event should be passed to IME.
   */
  private final int dispatchKeyAction(Event event) {
    // Only the first key data of the event decides the action; the negative codes are built-in
    // actions, and most of them run here and return INTERNAL_HANDLE.
    KeyData keyData = event.keyData[0];

    switch (keyData.code) {
      case -10090:
        commitAndResetComposition();
        return INTERNAL_HANDLE;
      case -10057:
        // The data must be a numeric string, or Integer.valueOf throws NumberFormatException.
        delegate.setOneHandedMode(Integer.valueOf((String) keyData.data));
        return INTERNAL_HANDLE;
      case -10056:
        delegate.processHeaderNotice(keyData.data);
        return INTERNAL_HANDLE;
      case -10049:
        delegate.showTutorial(imeDef);
        return INTERNAL_HANDLE;
      case -10048:
        delegate.showSelectSecondaryLanguageDialog();
        return INTERNAL_HANDLE;
      // Voice input goes to the IME when it can transcribe, and the system voice IME is launched
      // otherwise.
      case -10042:
        if (getIme().canHandleVoiceTranscription()) {
          return IME_HANDLE;
        }
        delegate.launchSystemVoiceIme();
        return INTERNAL_HANDLE;
      case -10041:
        // Consumed without any action.
        return INTERNAL_HANDLE;
      case -10036:
        delegate.showSettingsDialog();
        return INTERNAL_HANDLE;
      case -10031:
        getIme().deleteCandidate((Candidate) keyData.data);
        return INTERNAL_HANDLE;
      // The key's own type name is used unless the recent-keyboard preference, on by default,
      // holds a saved name under getRecentSymbolPrefKey; either name falls back to SYMBOL through
      // fromNameOrDefault.
      case -10030: {
        String targetType = (String) keyData.data;
        String alternateType = "";
        if (preferences.getBoolean(2131821367, true)) {
          alternateType = preferences.getString(
              getRecentSymbolPrefKey(), "");
        }
        requestKeyboardType(TextUtils.isEmpty(alternateType) ?
            KeyboardType.fromNameOrDefault(
                targetType, KeyboardType.SYMBOL)
            : KeyboardType.fromNameOrDefault(
                alternateType, KeyboardType.SYMBOL));
        return INTERNAL_HANDLE;
      }
      case -10024:
        delegate.hideKeyboard();
        return INTERNAL_HANDLE;
      case -10022: {
        String source = keyData.data instanceof String ?
            (String) keyData.data : null;
        getMetrics().logMetrics(
            MetricsType.INPUT_METHOD_PICKER_SHOWN, source);
        delegate.showInputMethodPicker();
        return INTERNAL_HANDLE;
      }
      // With nothing composing, the whole text box is cleared and the caps mode is read again.
      // Otherwise only the composition is dropped, and async text is first cleared from the editor
      // because resetComposition clears only synced text.
      case -10020:
        if (composingState == COMPOSING_NONE) {
          delegate.clearTextBox();
          pendingCapsUpdate = true;
        } else {
          if (composingState == COMPOSING_ASYNC) {
            setComposingText("", 1);
          }
          resetComposition();
        }
        return INTERNAL_HANDLE;
      case -10019:
        commitAndResetComposition();
        delegate.launchPreferenceActivity();
        return INTERNAL_HANDLE;
      case -10018:
        finishImeComposing();
        delegate.sendImeAction((String) keyData.data);
        return INTERNAL_HANDLE;
      // Language and dashboard switches are limited by isDashboardSwitchAllowed; a refused key is
      // still reported as handled.
      case -10011:
        if (isDashboardSwitchAllowed(event.time)) {
          commitAndResetComposition();
          String source = keyData.data instanceof String ?
              (String) keyData.data : null;
          getMetrics().logMetrics(MetricsType.SWITCH_TO_NEXT_LANGUAGE,
              source);
          delegate.switchToNextLanguage();
        }
        return INTERNAL_HANDLE;
      case -10010:
        finishImeComposing();
        delegate.switchToNextInputBundle(this);
        return INTERNAL_HANDLE;
      case -10008:
        if (isDashboardSwitchAllowed(event.time)) {
          finishImeComposing();
          delegate.switchToDashboard();
        }
        return INTERNAL_HANDLE;
      case -10007:
        finishImeComposing();
        delegate.switchToPreviousInputBundle();
        return INTERNAL_HANDLE;
      case -10004:
        // The key's data names the keyboard type to show.
        requestKeyboardType(KeyboardType.fromName((String) keyData.data));
        return INTERNAL_HANDLE;
      case -10003:
        getIme().selectReadingTextCandidate((Candidate) keyData.data, true);
        return INTERNAL_HANDLE;
      case -10002: {
        Candidate candidate = (Candidate) keyData.data;
        getIme().selectTextCandidate(candidate, true);
        // The shift state is predicted again after the IME applies the candidate.
        predictShiftState();
        getMetrics().logMetrics(MetricsType.IME_TEXT_CANDIDATE_SELECTED, candidate);
        return INTERNAL_HANDLE;
      }
      case -10001:
        finishImeComposing();
        delegate.switchToInputBundle((String) keyData.data);
        return INTERNAL_HANDLE;
      case -10000: {
        commitAndResetComposition();
        String keyboardName = (String) keyData.data;
        delegate.switchToLanguage(LanguageTag.parse(keyboardName));
        return INTERNAL_HANDLE;
      }
      // Back and Escape commit the composition and then return DELEGATE_HANDLE, so handleKeyEvent
      // returns false and the key goes on unhandled by the bundle.
      case KeyEvent.KEYCODE_BACK:
        commitAndResetComposition();
        return DELEGATE_HANDLE;
      case KeyEvent.KEYCODE_ESCAPE:
        commitAndResetComposition();
        return DELEGATE_HANDLE;
      // Every other code, printable keys included, goes to the IME.
      default:
        return IME_HANDLE;
    }
  }

  /**
   * Allowed only on the PRIME keyboard, more than 200 ms after lastEventTime, and never in the IME
   * whose id is dashboard; an event at 1150 after one at 1000 gives 150 and is refused.
   */
  private final boolean isDashboardSwitchAllowed(long eventTime) {
    return currentKeyboardType == KeyboardType.PRIME
        && eventTime - lastEventTime > 200L
        && !"dashboard".equals(imeDef.id);
  }

  /**
   * Async text is finished in the editor so it stays as committed text. The state is set to NONE
   * before resetComposition, so that call skips its synced clearing and only refreshes the
   * candidates and aborts the IME's composition.
   */
  private final void commitAndResetComposition() {
    if (composingState == COMPOSING_ASYNC) {
      delegate.finishComposingText();
    }

    setComposingState(COMPOSING_NONE);
    resetComposition();
    pendingCapsUpdate = true;
  }

  /**
   * Runs only in watch UI mode with a keyboard. With forceUpdate it reads up to one character on
   * each side of the cursor and sets the watch state bit when there is no text or nothing is
   * returned; without forceUpdate the bit is cleared.
   */
  final void updateWatchModeState(boolean forceUpdate) {
    if (keyboard == null
        || (appContext.getResources().getConfiguration().uiMode
            & Configuration.UI_MODE_TYPE_MASK) != Configuration.UI_MODE_TYPE_WATCH) {
      return;
    }

    boolean watchTextEmpty = false;
    if (forceUpdate) {
      SurroundingText st = delegate.getSurroundingText(1, 1, 0);
      watchTextEmpty = (st == null ||
          TextUtils.isEmpty(st.selectedText) &&
          TextUtils.isEmpty(st.textBeforeCursor) &&
          TextUtils.isEmpty(st.textAfterCursor));
    }

    keyboard.changeState(4503599627370496L, watchTextEmpty);
  }

  @Override
  public void dispatchSoftKeyEvent(Event event) {
    delegate.dispatchEvent(event);
  }

  /**
   * Returns false only off the UI thread, while inactive or not loaded, or without key data.
   * Otherwise it returns true even if handling throws, because the exception is logged and not
   * rethrown.
   */
  public final boolean handleSoftKeyEvent(Event event) {
    if (!FeatureFlags.isMainThread()) {
      Logger.errorWithTag("InputBundle", "The code should only be called from UI thread.");
      getMetrics().logMetrics(MetricsType.UI_THREAD_VIOLATION, new AndroidRuntimeException());
      return false;
    }

    if (activationState != ACTIVATED || keyboardLoadState != LOADED) {
      return false;
    }

    KeyData keyData = event.getKeyData();
    if (keyData == null) {
      return false;
    }

    if (BuildFlags.DEBUG) {
      Object[] objArr = {
        Integer.valueOf(keyData.code),
        event.action == null ? "null" : event.action.toString(),
        keyData.type == null ? "null" : keyData.type.toString(),
        keyData.data == null ? "null" : keyData.data.toString()
      };
    }

    // Incremented before the try and decremented in finally, so it stays balanced when an
    // exception occurs.
    batchDepth++;

    IKeyboard activeKeyboard = keyboard;
    boolean batchStarted = false;
    try {
      if (activeKeyboard != null) {
        // The event carries the keyboard's current flags as its meta mask, which later decides
        // whether the IME may take it.
        event.metaKeyMask = DialogUtils.getKeyboardFlags(activeKeyboard);
      }

      if (batchDepth == 1) {
        if (activeKeyboard != null) {
          activeKeyboard.beginBatchChangeState();
          batchStarted = true;
        }

        if (shiftStateTracker.shiftSupported) {
          // The shift state at batch start is what the end of the batch compares against.
          shiftStateTracker.stateAtBatchStart = shiftStateTracker.getShiftState();
          shiftStateTracker.inBatch = true;
          shiftStateTracker.lastKeyCode = 0;
        }
      }

      boolean shiftModifierExecuted = false;
      // Shift tracking runs only while a batch is open on a keyboard that supports shift.
      if (shiftStateTracker.inBatch && shiftStateTracker.shiftSupported) {
        shiftStateTracker.lastKeyCode = keyData.code;
        switch (keyData.code) {
          // Shift press and release codes only adjust the held count, never below zero, and are
          // not dispatched further.
          case -10033:
            if (shiftStateTracker.shiftKeyDownCount > 0) {
              shiftStateTracker.shiftKeyDownCount--;
            }
            shiftModifierExecuted = true;
            break;
          case -10032:
            shiftStateTracker.shiftKeyDownCount++;
            shiftModifierExecuted = true;
            break;
          // -10013 and -10012, the latter only with caps lock support, stamp lockTime, so shift
          // keys within LOCK_DEBOUNCE_MS of it are ignored.
          case -10013:
            shiftStateTracker.lockTime = SystemClock.uptimeMillis();
            shiftStateTracker.keyboard.changeState(99L, false);
            break;
          case -10012:
            if (shiftStateTracker.capsLockSupported) {
              shiftStateTracker.keyboard.changeState(96L, false);
              shiftStateTracker.keyboard.changeState(3L, true);
              shiftStateTracker.lockTime = SystemClock.uptimeMillis();
            }
            break;
          case KeyEvent.KEYCODE_SHIFT_LEFT:
          case KeyEvent.KEYCODE_SHIFT_RIGHT:
            // Shift keys right after a lock change are ignored.
            if (shiftStateTracker.lockTime != -1L
                && SystemClock.uptimeMillis() - shiftStateTracker.lockTime
                    < ShiftStateTracker.LOCK_DEBOUNCE_MS) {
              shiftModifierExecuted = true;
              break;
            }
            // With exactly one shift held, a batch that began unshifted turns state 65 on; one
            // that began shifted turns it off only if the tracker allows toggling.
            if (shiftStateTracker.shiftKeyDownCount == 1) {
              if (shiftStateTracker.stateAtBatchStart == 0L) {
                shiftStateTracker.keyboard.changeState(65L, true);
              } else if (shiftStateTracker.isShiftToggleable()) {
                shiftStateTracker.keyboard.changeState(65L, false);
              }
            }
            break;
          default:
            // A non-shift key typed while shift is held applies state 33 once per chord, and
            // chordedShiftApplied stops later keys in the chord from applying it again.
            if (shiftStateTracker.shiftKeyDownCount > 0
                && !shiftStateTracker.chordedShiftApplied
                && shiftStateTracker.isShiftToggleable()) {
              shiftStateTracker.keyboard.changeState(33L, true);
              shiftStateTracker.chordedShiftApplied = true;
            }
            break;
        }
      }

      // Keys taken by the shift handling or by the keyboard skip action dispatch.
      if (!shiftModifierExecuted && !consumeByKeyboard(event)) {
        KeyData basicKeyData = event.keyData[0];
        if (dispatchKeyAction(event) == IME_HANDLE) {
          // Meta keys in imeDef.metaStateMask bypass the IME, so the raw key data goes to the
          // editor instead.
          boolean notHandledByKeyboard = ((event.metaKeyMask & imeDef.metaStateMask) == 0);
          lastEventTime = event.time;

          if (notHandledByKeyboard && getIme().handle(event)) {
            predictShiftState();
          } else {
            delegate.sendKeyData(basicKeyData, event.metaKeyMask);
            pendingCapsUpdate = true;
            shiftStatePredicted = false;
          }

          // A non-prime keyboard goes back to PRIME when it reports that this key ends its use.
          if (currentKeyboardType != KeyboardType.PRIME) {
            if (keyboard != null && keyboard.returnToPrime(basicKeyData)) {
              requestKeyboardType(KeyboardType.PRIME);
            }
          }
        }
      }

      // Closing work runs only at the outermost level, after any nested events.
      if (batchDepth == 1) {
        flushPendingCapsUpdate();

        boolean shifted = keyboardShiftState != 0;
        if (shiftStateTracker.inBatch) {
          shiftStateTracker.inBatch = false;
          long shiftState = shiftStateTracker.getShiftState();
          // The end-of-batch shift is applied only if no shift is held, the state has not changed
          // during the batch, and the batch did not end on a shift release unless a chord was
          // applied, so a change made by the batch's own keys is kept.
          if (shiftStateTracker.shiftSupported
              && shiftStateTracker.shiftKeyDownCount == 0
              && shiftStateTracker.stateAtBatchStart == shiftState
              && (shiftStateTracker.lastKeyCode != -10033
                  || shiftStateTracker.chordedShiftApplied)) {
            shiftStateTracker.applyShiftState(shiftState, shifted);
            shiftStateTracker.chordedShiftApplied = false;
          }
        }
        if (activeKeyboard != null) {
          // Cleared before ending the batch so that, if endBatchChangeState throws, the catch
          // block doesn't end it a second time.
          batchStarted = false;
          activeKeyboard.endBatchChangeState();
        }
      }
    } catch (Exception e) {
      Logger.errorWithTag("InputBundle", "Crash during consumeEvent()", e);
      // Only the outermost level closes the open batches after an exception.
      if (batchDepth == 1) {
        shiftStateTracker.inBatch = false;
        if (batchStarted) {
          activeKeyboard.endBatchChangeState();
        }
      }
    } finally {
      batchDepth--;
    }

    return true;
  }

  /**
   * Queries the caps mode once per pending update; while a predicted shift state holds, the update
   * stays pending until the prediction is dropped.
   */
  final void flushPendingCapsUpdate() {
    if (!shiftStatePredicted && pendingCapsUpdate) {
      updateCursorCapsMode();
      pendingCapsUpdate = false;
    }
  }

  /**
   * The caps mode is 0 unless auto caps is on and the IME supports it; the IME is notified only
   * when the value changes and the bundle is active.
   */
  final void updateCursorCapsMode() {
    int cursorCapsMode =
        autoCaps && getIme().isAutoCapitalSupported()
            ? delegate.getCursorCapsMode() : 0;
    if (keyboardShiftState != cursorCapsMode) {
      keyboardShiftState = cursorCapsMode;
      if (activationState == ACTIVATED) {
        getIme().onCursorCapsModeChanged(keyboardShiftState);
      }
    }
  }

  /**
   * Returns whether the IME predicted a shift state. When it did, the prediction overrides the
   * caps mode, seeds the shift tracker, and holds off flushPendingCapsUpdate.
   */
  private final boolean predictShiftState() {
    boolean result = false;
    if (!getIme().canPredictShiftState()) {
      shiftStatePredicted = false;
    } else {
      keyboardShiftState = getIme().predictKeyboardShiftState();
      shiftStateTracker.setInitialShift(keyboardShiftState != 0);
      shiftStatePredicted = true;
      result = true;
    }

    return result;
  }

  public final void setTextState(int textState) {
    this.textState = textState;
  }

  /** The text around the cursor is gone: the caps mode is read again. */
  public final void onTextCleared() {
    pendingCapsUpdate = true;
  }

  /** The IME's own edit reached the editor: a caps update it left pending is applied. */
  public final void onImeSelectionChanged() {
    flushPendingCapsUpdate();
  }

  /** The app or the user moved the cursor: the predicted shift state no longer holds. */
  public final void onAppSelectionChanged() {
    shiftStatePredicted = false;
    pendingCapsUpdate = true;
  }

  /** After a selection change: the caps mode and the watch mode state follow the new cursor. */
  public final void onSelectionUpdated(boolean forceUpdate) {
    // Nothing happens while the input state tracker is disabled.
    if (!inputStateTracker.enabled) {
      return;
    }
    flushPendingCapsUpdate();
    updateWatchModeState(forceUpdate);
  }

  /** The id of the current keyboard's view of the given type, 0 without one. */
  public final int getKeyboardViewId(KeyboardViewDef.Type type) {
    // Uses the first view definition (index 0) of the type in the current keyboard definition.
    KeyboardViewDef viewDef = keyboardDef == null ? null : keyboardDef.getKeyboardViewDef(type, 0);
    return viewDef == null ? 0 : viewDef.id;
  }

  @Override
  public void selectTextCandidate(Candidate candidate, boolean updateUsage) {
    if (BuildFlags.DEBUG) {
      Object[] objArr = { candidate.text };
    }

    // Selecting the same candidate object again, or any selection while inactive, is dropped
    // before usage is recorded.
    if (activationState != ACTIVATED || lastSelectedCandidate == candidate) {
      return;
    }

    if (imeDef.trackUsage || updateUsage) {
      // Records one use at the candidate's position when the IME tracks usage or the caller asks
      // for it.
      usageTracker.recordCandidate(candidate.position, 1, 0);
    }

    lastSelectedCandidate = candidate;
    getIme().selectTextCandidate(candidate, false);
  }

  @Override
  public Map<LanguageTag, List<InputBundle>> getEnabledInputBundlesByLanguage() {
    return delegate.getEnabledInputBundlesByLanguage();
  }

  @Override
  public List<IInputMethodEntry> getEnabledInputMethodEntries() {
    return delegate.getEnabledInputMethodEntries();
  }

  @Override
  public InputBundle getLastActiveInputBundle() {
    return delegate.getLastActiveInputBundle();
  }

  @Override
  public InputBundle getPreviousInputBundle() {
    return delegate.getPreviousInputBundle();
  }

  @Override
  public InputBundle getPreviousInputBundleForLanguage(LanguageTag languageTag) {
    return delegate.getPreviousInputBundleForLanguage(languageTag);
  }

  @Override
  public void switchToPreviousInputBundle() {
    delegate.switchToPreviousInputBundle();
  }

  @Override
  public void hideKeyboard() {
    delegate.hideKeyboard();
  }

  @Override
  public void requestCandidates(int flags) {
    if (activationState == ACTIVATED) {
      getIme().requestCandidates(flags);
    }
  }

  @Override
  public void setComposingText(CharSequence text, int newCursorPosition) {
    Object[] objArr = { text };

    if (activationState != ACTIVATED) {
      return;
    }

    // Null is treated as empty text, which ends the composition.
    text = text == null ? "" : text;

    boolean hasText = !TextUtils.isEmpty(text);
    if (hasText) {
      getMetrics().logMetrics(MetricsType.IME_COMPOSING_UPDATED, text);
    }

    // When the editor's composing region isn't used and the loaded keyboard accepts the text, the
    // text stays on the keyboard (SYNCED) and the editor gets nothing.
    if (!imeDef.composingRegionSupported && keyboardLoadState == LOADED
        && keyboard.setComposingText(text)) {
      setComposingState(hasText ? COMPOSING_SYNCED : COMPOSING_NONE);
    } else {
      // Editor text is sent when it is non-empty or when it must clear earlier async text; ""
      // while NONE sends nothing and only keeps the state NONE.
      if (composingState == COMPOSING_ASYNC || hasText) {
        delegate.setComposingText(text, newCursorPosition);
        pendingCapsUpdate = true;
      }
      setComposingState(hasText ? COMPOSING_ASYNC : COMPOSING_NONE);
    }
  }

  /**
   * Logs composing stopped on every NONE call, even a repeated one; the keyboard's composing bit
   * is updated only on a real change with a loaded keyboard.
   */
  final void setComposingState(int newState) {
    if (newState == COMPOSING_NONE) {
      getMetrics().logMetrics(MetricsType.IME_COMPOSING_STOPPED);
    }

    if (composingState != newState) {
      composingState = newState;

      if (keyboardLoadState == LOADED) {
        keyboard.changeState(512L,
            composingState == COMPOSING_ASYNC || composingState == COMPOSING_SYNCED);
      }
    }
  }

  @Override
  public void textCandidatesUpdated(boolean hasPrevPage) {
    // Cleared so that a candidate in the new list can be selected even if it is the same object as
    // before.
    lastSelectedCandidate = null;
    if (keyboardLoadState == LOADED) {
      keyboard.textCandidatesUpdated(hasPrevPage);
    }
  }

  @Override
  public void appendTextCandidates(
      List<Candidate> textCandidates, Candidate composeAutoCompletion,
      boolean hasMorePages) {
    if (keyboardLoadState == LOADED) {
      keyboard.appendTextCandidates(
          textCandidates, composeAutoCompletion, hasMorePages);
    }
    // Candidates are logged even when no keyboard is loaded to show them.
    getMetrics().logMetrics(
        MetricsType.TEXT_CANDIDATES_APPENDED, textCandidates);
  }

  @Override
  public void setReadingTextCandidates(List<Candidate> readingTextCandidates) {
    if (keyboardLoadState == LOADED) {
      keyboard.setReadingTextCandidates(readingTextCandidates);
    }
  }

  @Override
  public void sendEvent(Event event) {
    // Events without key data, or sent while inactive, are only recycled.
    if (event.keyData == null || event.keyData.length == 0) {
      event.recycle();
      return;
    }

    if (activationState != ACTIVATED) {
      event.recycle();
      return;
    }

    KeyData keyData = event.keyData[0];
    switch (keyData.code) {
      // These four codes go to the delegate's dispatchEvent and are not recycled here; every other
      // event goes to the keyboard or, if not consumed, to the editor as key data and is then
      // recycled.
      case -10072:
      case -10074:
      case -10058:
      case -10059:
        delegate.dispatchEvent(event);
        return;
      default :
        if (!consumeByKeyboard(event)) {
          delegate.sendKeyData(event.keyData[0], event.metaKeyMask);
          pendingCapsUpdate = true;
        }

        event.recycle();
    }
  }

  /**
   * False unless a keyboard is fully loaded, so events fall through to actions and the IME before
   * loading completes.
   */
  private final boolean consumeByKeyboard(Event event) {
    return keyboardLoadState == LOADED && keyboard.consumeEvent(event);
  }

  @Override
  public void commitText(
      CharSequence text, boolean finishComposing, int newCursorPosition) {
    if (activationState == ACTIVATED) {
      // Text is sent when non-empty, or when empty while async composing text exists in the
      // editor; the metrics below record every call, active or not.
      if (!TextUtils.isEmpty(text) || composingState == COMPOSING_ASYNC) {
        delegate.commitText(text, finishComposing, newCursorPosition);
        pendingCapsUpdate = true;
      }
      if (composingState == COMPOSING_ASYNC) {
        setComposingState(COMPOSING_NONE);
      }
    }
    getMetrics().logMetrics(MetricsType.IME_TEXT_COMMITTED, text);
  }

  @Override
  public void replaceText(
      int leftCount, int rightCount, CharSequence text,
      boolean setComposingText) {
    if (activationState != ACTIVATED) {
      return;
    }

    // Without composing text, the editor replaces the range and the state follows whether the
    // editor reports composing text. With composing text, a keyboard that accepts it keeps it and
    // the editor only gets an empty replacement (SYNCED); otherwise the editor gets it as
    // composing text.
    if (!setComposingText || TextUtils.isEmpty(text)) {
      setComposingState(
          delegate.replaceText(leftCount, rightCount, text, false)
              ? COMPOSING_ASYNC : COMPOSING_NONE);
    } else {
      if (!imeDef.composingRegionSupported && keyboardLoadState == LOADED
          && keyboard.setComposingText(text)) {
        delegate.replaceText(leftCount, rightCount, "", false);
        setComposingState(COMPOSING_SYNCED);
      } else {
        setComposingState(
            delegate.replaceText(leftCount, rightCount, text, true)
                ? COMPOSING_ASYNC : COMPOSING_NONE);
      }
    }

    pendingCapsUpdate = true;
    getMetrics().logMetrics(MetricsType.IME_TEXT_REPLACED);
  }

  @Override
  public void updateText(int left, int right, CharSequence newText,
      CharSequence composingLeftText, CharSequence composingRightText,
      CharSequence composingLeftNewText, CharSequence composingRightNewText) {
    if (activationState != ACTIVATED) {
      return;
    }

    // The composing part is the new left and right composing text joined, e.g. "ab" and "c" give
    // "abc"; when empty, success makes the state NONE, otherwise SYNCED if the keyboard accepts it
    // and ASYNC if not.
    CharSequence remoteComposingText = TextUtils.concat(
        composingLeftNewText, composingRightNewText);
    boolean success;
    if (TextUtils.isEmpty(remoteComposingText)) {
      success = delegate.updateText(
          left, right, newText, composingLeftText, composingRightText,
          composingLeftNewText, composingRightNewText);

      if (success) {
        setComposingState(COMPOSING_NONE);
      }
    } else {
      if (!imeDef.composingRegionSupported && keyboardLoadState == LOADED
          && keyboard.setComposingText(remoteComposingText)) {
        success = delegate.updateText(
            left, right, newText, composingLeftText, composingRightText,
            composingLeftNewText, composingRightNewText);
        if (success) {
          setComposingState(COMPOSING_SYNCED);
        }
      } else {
        success = delegate.updateText(
            left, right, newText, composingLeftText, composingRightText,
            composingLeftNewText, composingRightNewText);
        if (success) {
          setComposingState(COMPOSING_ASYNC);
        }
      }
    }

    // The editor gets the same update in every branch; state and caps flag change only when it
    // reports success.
    if (success) {
      pendingCapsUpdate = true;
    }
  }

  @Override
  public CharSequence getTextBeforeCursor(int minLength, int maxLength) {
    return delegate.getTextBeforeCursor(minLength, maxLength);
  }

  @Override
  public CharSequence getTextAfterCursor(int minLength, int maxLength) {
    return delegate.getTextAfterCursor(minLength, maxLength);
  }

  @Override
  public SurroundingText getSurroundingText(
      int beforeLength, int afterLength, int flags) {
    return delegate.getSurroundingText(beforeLength, afterLength, flags);
  }

  @Override
  public void finishAsyncCall() {
    // There is nothing to do here.
  }

  @Override
  public IMetrics getMetrics() {
    return delegate.getMetrics();
  }

  @Override
  public void changeKeyboardState(long mask, boolean add) {
    // Ignored unless a loaded keyboard supports the mask. When the 1 bit is in the mask, adding
    // sets keyboardShiftState to 4096 if the 2 bit is also in it (mask 3) and 8192 otherwise (mask
    // 1); removing zeroes it and adds 0x42, so mask 1 becomes 0x43.
    if (keyboardLoadState == LOADED && keyboard.isStateSupported(mask)) {
      if ((mask & 1L) == 1L) {
        if (add) {
          keyboardShiftState = (mask & 3L) == 3L ? 4096 : 8192;
        } else {
          keyboardShiftState = 0;
          mask |= 0x42L;
        }
      }
      keyboard.changeState(mask, add);
    }
  }

  @Override
  public ViewGroup getKeyboardViewParent(KeyboardViewDef.Type type) {
    return delegate.getKeyboardViewParent(type);
  }

  @Override
  public void onKeyboardStateChanged(long keyboardState, long modifiableKeyboardState) {
    if (activationState == ACTIVATED) {
      getIme().onKeyboardStateChanged(keyboardState, modifiableKeyboardState);
    }
  }

  @Override
  public void setKeyboardViewShown(KeyboardViewDef.Type type, boolean shown) {
    // Recorded under the current keyboard type so getKeyboardViewShown can answer for each type
    // later.
    keyboardViewShownMap.put(new Pair<>(currentKeyboardType, type), shown);
    delegate.setKeyboardViewShown(type, shown);
  }

  @Override
  public boolean isFullscreenMode() {
    return delegate.isFullscreenMode();
  }

  @Override
  public IPopupViewManager getPopupViewManager() {
    return delegate.getPopupViewManager();
  }

  @Override
  public void onKeyboardViewChanged(KeyboardViewDef.Type type) {
    refreshKeyboardView(type);
  }

  @Override
  public void addKeyboardViewSwitchAnimator(KeyboardViewDef.Type type, IKeyboardViewSwitchAnimator animator) {
    delegate.addKeyboardViewSwitchAnimator(type, animator);
  }

  @Override
  public void removeKeyboardViewSwitchAnimator(KeyboardViewDef.Type type, IKeyboardViewSwitchAnimator animator) {
    delegate.removeKeyboardViewSwitchAnimator(type, animator);
  }

  @Override
  public SoftKeyboardView loadSoftKeyboardView(
      IKeyboardViewOwner owner, int keyboardViewDef, ViewGroup parent) {
    // The IME's layout theme is applied before the view is loaded, so the view is built with it.
    delegate.applyLayoutSpecificTheme(imeDef.keyboardConfig.layoutTheme);
    return delegate.loadSoftKeyboardView(owner, keyboardViewDef, parent);
  }

  @Override
  public boolean isInTutorial() {
    return delegate.isInTutorial();
  }

  @Override
  public void finishComposingText() {
    if (activationState != ACTIVATED) {
      return;
    }

    // Async text is finished in the editor and synced text is cleared from the keyboard that holds
    // it; in every active case the state ends at NONE.
    if (composingState == COMPOSING_ASYNC) {
      delegate.finishComposingText();
      pendingCapsUpdate = true;
    } else if (composingState == COMPOSING_SYNCED && keyboardLoadState == LOADED) {
      keyboard.setComposingText("");
    }

    setComposingState(COMPOSING_NONE);
  }

  public final void switchKeyboardType(KeyboardType otherKeyboardType) {
    // Toggles: from PRIME to the given type, and from any other type back to PRIME.
    if (currentKeyboardType == KeyboardType.PRIME) {
      requestKeyboardType(otherKeyboardType);
    } else {
      requestKeyboardType(KeyboardType.PRIME);
    }
  }

  @Override
  public void setComposingRegion(int beginPosition, int endPosition) {
    if (activationState != ACTIVATED || !imeDef.composingRegionSupported) {
      return;
    }
    // The state follows whether the editor accepted the region.
    setComposingState(delegate.setComposingRegion(beginPosition, endPosition)
        ? COMPOSING_ASYNC : COMPOSING_NONE);
    pendingCapsUpdate = true;
  }

  @Override
  public void beginBatchEdit() {
    if (activationState == ACTIVATED) {
      delegate.beginBatchEdit();
    }
  }

  @Override
  public void endBatchEdit() {
    if (activationState == ACTIVATED) {
      delegate.endBatchEdit();
    }
  }

  @Override
  public void offsetSelection(int fromPosition, int toPosition) {
    if (activationState == ACTIVATED) {
      delegate.offsetSelection(fromPosition, toPosition);
    }
  }

  @Override
  public void hideTextViewHandles() {
    if (activationState == ACTIVATED) {
      delegate.hideTextViewHandles();
    }
  }

  @Override
  public IKeyboardTheme getKeyboardTheme() {
    return delegate.getKeyboardTheme();
  }

  @Override
  public boolean shouldShowGlobeKey() {
    return delegate.shouldShowGlobeKey();
  }

  @Override
  public View getKeyboardArea() {
    return delegate.getKeyboardArea();
  }

  @Override
  public float getKeyboardHeightRatio() {
    return delegate.getKeyboardHeightRatio();
  }

    @Override
    public boolean getKeyboardViewShown(KeyboardType keyboardType, KeyboardViewDef.Type type) {
        // Types and views never recorded read as not shown.
        return Boolean.TRUE.equals(keyboardViewShownMap.get(new Pair<>(keyboardType, type)));
    }

  /**
   * Hands a cached keyboard to the receiver, or loads it from a built-in definition or the
   * keyboard provider.
   */
  public final void requestKeyboard(KeyboardType type, IKeyboardReceiver receiver) {
    // A cached keyboard is handed over at once. Otherwise a built-in definition is requested, and
    // only a type without built-in resources falls to the delegate's keyboard provider; with no
    // provider the receiver gets a null keyboard and definition.
    KeyboardLoader loader = keyboardLoader;
    if (loader.closed) {
      throw new RuntimeException("requestKeyboard is called after all keyboards are closed.");
    }

    Pair<IKeyboard, KeyboardDef> loaded = loader.loadedKeyboards.get(type);
    boolean ready = false;
    if (loaded != null) {
      receiver.onKeyboardReady(loaded.first, loaded.second, type);
      ready = true;
    }

    if (!ready && !loader.requestBuiltInKeyboardDef(
        type, new BuiltInKeyboardDefListener(loader, type, receiver))) {
      IKeyboardProvider keyboardProvider = loader.delegate.getKeyboardProvider(type);
      if (keyboardProvider == null) {
        Logger.error("Error, can't find keyboard provider with type %s", type);
        receiver.onKeyboardReady(null, null, type);
      } else {
        // The theme's resource cache key, or an empty string without a theme, goes with the
        // request.
        keyboardProvider.createKeyboard(type,
            loader.delegate.getKeyboardTheme() == null ? ""
                : DialogUtils.getThemeInfo(loader.delegate.getKeyboardTheme()).getResourceCacheKey(),
            new KeyboardCreatedListener(loader, receiver));
      }
    }
  }

    /**
     * Loads KeyboardDef and instantiate keyboard from IKeyboardProvider.
     */
    public static final class KeyboardLoader {
        public final Context keyboardContext;
        public final ImeDef imeDef;
        public final InputBundleDelegate delegate;
        public final IKeyboardDelegate keyboardDelegate;

        /**
         * Initialized keyboards with their definitions, one per type; requestKeyboard serves later
         * requests from here.
         */
        public final ArrayMap<KeyboardType, Pair<IKeyboard, KeyboardDef>> loadedKeyboards =
                new ArrayMap<>();
        /**
         * Once set, requests throw, and keyboards created afterwards are closed instead of cached.
         */
        public boolean closed;


        public KeyboardLoader(Context context, ImeDef imeDef,
                InputBundleDelegate delegate, IKeyboardDelegate keyboardDelegate) {
            this.keyboardContext = context;
            this.imeDef = imeDef;
            this.delegate = delegate;
            this.keyboardDelegate = keyboardDelegate;
        }

        /**
         * @return whether a built-in keyboard definition was requested for the type.
         */
        public final boolean requestBuiltInKeyboardDef(KeyboardType type,
                KeyboardDefManager.IKeyboardDefReceiver receiver) {
            if (closed) {
                throw new RuntimeException(
                        "requestBuiltInKeyboardDef is called after all keyboards are closed.");
            }

            boolean loaded = false;
            // A type with no resource ids in the IME's keyboard config has no built-in definition,
            // so false is returned.
            int[] keyboardResource = imeDef.keyboardConfig.getKeyboardResIds(type);
            if (keyboardResource != null) {
                String keyboardThemeInfo = delegate.getKeyboardTheme() == null ? ""
                        : DialogUtils.getThemeInfo(delegate.getKeyboardTheme()).getResourceCacheKey();

                // The language state and its mask are passed only when the entry's language state
                // is constant; otherwise both are 0.
                KeyboardDefManager.getInstance(keyboardContext).requestKeyboardDef(receiver, ResourceUtils.getDeviceId(keyboardContext),
                      keyboardThemeInfo,
                      delegate.isInputMethodEntryLanguageStateConstant()
                          ? delegate.getCurrentInputMethodEntryLanguageState() & LanguageStateUtils.LANG_STATES_MASK
                          : 0L,
                      delegate.isInputMethodEntryLanguageStateConstant()
                          ? LanguageStateUtils.LANG_STATES_MASK
                          : 0L,
                      type,
                      keyboardResource);

                loaded = true;
            }
            return loaded;
        }

        /** Initializes and caches a created keyboard, then hands it to the receiver. */
        public final void onKeyboardCreated(
                KeyboardType type, IKeyboard keyboard, KeyboardDef keyboardDef, IKeyboardReceiver receiver) {
            // A failed or late result still reaches the receiver, as nulls, and a created keyboard
            // that won't be cached is closed here.
            if (closed || keyboard == null || keyboardDef == null) {
                receiver.onKeyboardReady(null, null, type);
                if (keyboard != null) {
                    keyboard.close();
                }
                return;
            }

            keyboard.initialize(keyboardContext, keyboardDelegate, keyboardDef, imeDef, type);
            keyboard.setImeSpecificInitialStates(imeDef.keyboardConfig.getImeSpecificStates(type));
            // A later load of the same type replaces the cached pair.
            loadedKeyboards.put(type, Pair.create(keyboard, keyboardDef));
            receiver.onKeyboardReady(keyboard, keyboardDef, type);
        }
    }

    /**
     * Receiver to receive a keyboard instance and its definition.
     */
    public interface IKeyboardReceiver {
        /**
         * keyboard and keyboardDef are null when loading failed.
         */
        void onKeyboardReady(
                IKeyboard keyboard, KeyboardDef keyboardDef, KeyboardType requestedType);
    }

  public static final class Factory {
    public final InputBundleDelegate builderDelegate;
    public final Context builderContext;
    /**
     * Shared by every loadFromXml call and reset before each parse.
     */
    public final ImeDef.Builder imeDefParser = new ImeDef.Builder();

    public Factory(Context context, InputBundleDelegate builderDelegate) {
      builderContext = context;
      this.builderDelegate = builderDelegate;
    }
         /**
         * Loads a new InputBundle from XML input, or returns null if it can't be parsed or is
         * incomplete.
         */
        public final InputBundle loadFromXml(SimpleXmlParser parser, String userId,
                String variant) {
            try {
                // A parse error logs the element name and yields null.
                imeDefParser.reset().parse(parser);
            } catch (XmlPullParserException | IOException e) {
              Logger.error(new StringBuilder("Failed to load an ime from xml node:").append(parser.getParser().getName()).toString(), e);
              return null;
            }
            ImeDef imeDef = imeDefParser.build(userId, variant);
            // A definition becomes a bundle only with a non-empty id, a class name and a keyboard
            // config.
            return !TextUtils.isEmpty(imeDef.id) && imeDef.className != null
                    && imeDef.keyboardConfig != null
                    ? new InputBundle(builderContext, builderDelegate, imeDef) : null;
        }

    }
}
