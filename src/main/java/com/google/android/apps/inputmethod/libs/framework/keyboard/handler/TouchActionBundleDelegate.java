package com.google.android.apps.inputmethod.libs.framework.keyboard.handler;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

/**
 * Delegate to decouple the dependency between {@link TouchActionBundle} and
 * {@link SoftKeyboardView}.
 */
public interface TouchActionBundleDelegate {

  /**
   * Gets whether the delegate is in chord state.
   */
  boolean isChordStarted();

  /**
   * Gets whether the {@link SoftKeyView} is in double-tap timeout.
   */
  boolean isInDoubleTapTimeout(SoftKeyView softKeyView, int accessPointIndex);

  /**
   * Gets whether a soft key is occupied by another action key.
   *
   * @param softKeyView the soft key to check.
   */
  boolean isOccupied(SoftKeyView softKeyView);

  /**
   * Gets slide sensitivity of a soft key view.
   *
   * @param softKeyView soft key view to check.
   * @return the sensitivity value.
   */
  int getSlideSensitivity(SoftKeyView softKeyView);

  /**
   * Called after a soft key's action handling is done.
   */
  void hasReleased(TouchActionBundle bundle);

  /**
   * Called when a soft key's action handling is just going to do.
   */
  void willRelease(TouchActionBundle bundle);

  /**
   * Sends key data of a soft key to the input method's decoder level.
   */
  void fireKeyData(TouchActionBundle bundle, Action action, KeyData data,
      SoftKeyDef softKeyDef, boolean isLongPress, boolean isRepeat,
      boolean sendActionEnd);

  /**
   * Releases all active bundles when needed.
   */
  void releaseAllActiveBundles();

  /**
   * Cancel current double tap timer.
   */
  void cancelCurrentDoubleTapTimer(SoftKeyView softKeyView);

  /**
   * Cancel timer for double tap of different soft key.
   */
  void cancelOtherDoubleTapTimer(SoftKeyView softKeyView);

  /**
   * Start timer for double tap.
   */
  void startDoubleTapTimer(SoftKeyView softKeyView, int accessPointIndex);

  /**
   * Start the long press action on a soft key.
   */
  void startLongPressAction();

  /**
   * Plays the effect of a key data.
   */
  void playMediaEffect(KeyData data);

  /**
   * Show the accessibility full screen pop up view
   */
  void showAccessibilityFullScreenPopupView();

  /**
   * Hide the accessibility full screen pop up view
   */
  void hideAccessibilityFullScreenPopupView();

  /**
   * Obtain a popup handler.
   */
  PopupHandler obtainPopupHandler();

  /**
   * Recycle the popup handler.
   */
  void recyclePopupHandler(PopupHandler handler);

  /**
   * Returns the soft keyboard view.
   */
  SoftKeyboardView getSoftKeyboardView();

  /**
   * Returns a delay the bundle reads from the delegate instead of holding a fixed value. The name
   * states the unit as milliseconds.
   */
  int getLongPressDelayMsec();

  /**
   * Returns a distance threshold from the delegate. The name ties it to cancelling the action on a
   * key, so each keyboard view can supply its own value.
   */
  int getDistanceThresholdForCancelingActionOnKey();

  /**
   * Takes a version argument, so the answer may differ from one caller version to another. The
   * name ties it to resetting key repeat when the touch drifts.
   */
  boolean getShouldResetRepeatOnDrift(int version);

  /**
   * Version-dependent like the method above. The name ties this one to resetting a pending long
   * press on drift rather than repeat.
   */
  boolean getShouldResetLongPressOnDrift(int version);

  /**
   * Lets the delegate decide whether pressing a key shows a popup.
   */
  boolean shouldShowPopupOnKeyPress();
}
