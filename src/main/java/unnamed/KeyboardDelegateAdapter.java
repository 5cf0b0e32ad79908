/*
 * Gives a keyboard a delegate backed by one PopupSoftKeyboardHandler. Soft key events go to the
 * handler's delegate, popup and metrics requests return the handler's own objects, and views are
 * inflated with the handler's context. Whether the keyboard is shown depends on whether the
 * handler's popup manager is showing its keyboard view, and hiding dismisses the handler's popup.
 * Queries about input bundles, entries, theme and view parents answer null, empty, zero or false,
 * and the animator, state, candidate and bundle-switch calls do nothing. The handler's fields are
 * read on every call, so later changes to them take effect here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.Candidate;
import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewOwner;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewSwitchAnimator;
import com.google.android.apps.inputmethod.libs.framework.core.IMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.LanguageTag;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IKeyboardTheme;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupSoftKeyboardHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The keyboard delegate of the popup proxy keyboard: its key events go to the popup handler's
 * delegate, and it shows in the handler's popups. It belongs to no input bundle or entry.
 */
public final class KeyboardDelegateAdapter implements IKeyboardDelegate {
  /**
   * The only state: each call reads its delegate, popup manager, metrics, context or keyboard view
   * at the time of the call.
   */
  private final PopupSoftKeyboardHandler handler;

  public KeyboardDelegateAdapter(PopupSoftKeyboardHandler handler) {
    this.handler = handler;
  }

  @Override
  public void dispatchSoftKeyEvent(Event event) {
    // The event is passed on unchanged; if the handler's delegate is null this throws a
    // NullPointerException.
    handler.delegate.dispatchSoftKeyEvent(event);
  }

  @Override
  public IPopupViewManager getPopupViewManager() {
    // May be null, a case that getKeyboardViewShown and hideKeyboard both check for.
    return handler.popupViewManager;
  }

  @Override
  public IMetrics getMetrics() {
    return handler.metrics;
  }

  @Override
  public SoftKeyboardView loadSoftKeyboardView(IKeyboardViewOwner owner, int layoutId,
      ViewGroup parent) {
    // The owner is not used. With attachToRoot false the parent only supplies layout params, so
    // the caller must add the view itself. The cast throws ClassCastException when the layout's
    // root is not a SoftKeyboardView.
    return (SoftKeyboardView) LayoutInflater.from(handler.context).inflate(layoutId, parent, false);
  }

  /**
   * Animators are not kept, so a later remove has nothing to undo.
   */
  @Override
  public void addKeyboardViewSwitchAnimator(KeyboardViewDef.Type type,
      IKeyboardViewSwitchAnimator animator) {}

  @Override
  public void removeKeyboardViewSwitchAnimator(KeyboardViewDef.Type type,
      IKeyboardViewSwitchAnimator animator) {}

  @Override
  public IInputMethodEntry getCurrentInputMethodEntry() {
    // No input method entry stands behind this keyboard, so callers get null here.
    return null;
  }

  @Override
  public long getCurrentInputMethodEntryLanguageState() {
    return 0;
  }

  @Override
  public Map<LanguageTag, List<InputBundle>> getEnabledInputBundlesByLanguage() {
    // Empty collections rather than null, so callers can iterate without a check.
    return Collections.emptyMap();
  }

  @Override
  public List<IInputMethodEntry> getEnabledInputMethodEntries() {
    return Collections.emptyList();
  }

  @Override
  public View getKeyboardArea() {
    return null;
  }

  @Override
  public float getKeyboardHeightRatio() {
    // The neutral factor 1.0, while the other queries answer null or empty.
    return 1.0f;
  }

  @Override
  public IKeyboardTheme getKeyboardTheme() {
    return null;
  }

  @Override
  public ViewGroup getKeyboardViewParent(KeyboardViewDef.Type type) {
    return null;
  }

  @Override
  public boolean getKeyboardViewShown(KeyboardType keyboardType, KeyboardViewDef.Type type) {
    // Both null checks come before the call so that neither can throw. The type arguments are
    // ignored, so every keyboard type gets the same answer.
    return handler.keyboardView != null && handler.popupViewManager != null
        && handler.popupViewManager.isPopupViewShowing(handler.keyboardView);
  }

  @Override
  public InputBundle getLastActiveInputBundle() {
    return null;
  }

  @Override
  public InputBundle getPreviousInputBundle() {
    return null;
  }

  @Override
  public InputBundle getPreviousInputBundleForLanguage(LanguageTag languageTag) {
    return null;
  }

  @Override
  public ImeDef.PrimeKeyboardType getPrimeKeyboardType() {
    // Always soft, whatever keyboard is asked about.
    return ImeDef.PrimeKeyboardType.SOFT;
  }

  @Override
  public void hideKeyboard() {
    // With no manager or no keyboard view nothing can be showing, so the dismissal is skipped.
    if (handler.popupViewManager != null && handler.keyboardView != null) {
      handler.dismissPopup();
    }
  }

  @Override
  public boolean isAccessPointsEnabled() {
    return false;
  }

  @Override
  public boolean isFullscreenMode() {
    return false;
  }

  @Override
  public boolean isInTutorial() {
    return false;
  }

  @Override
  public void onKeyboardStateChanged(long oldState, long newState) {}

  @Override
  public void onKeyboardViewChanged(KeyboardViewDef.Type type) {}

  @Override
  public void requestCandidates(int count) {}

  @Override
  public void selectTextCandidate(Candidate candidate, boolean commit) {}

  @Override
  public void setKeyboardViewShown(KeyboardViewDef.Type type, boolean shown) {
    // Only hiding is acted on; a call with shown set to true does nothing.
    if (!shown) {
      hideKeyboard();
    }
  }

  @Override
  public boolean shouldShowGlobeKey() {
    return false;
  }

  @Override
  public void switchToPreviousInputBundle() {}
}
