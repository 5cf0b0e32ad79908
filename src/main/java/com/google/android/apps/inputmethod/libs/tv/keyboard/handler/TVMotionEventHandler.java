/*
 * Turns D-pad and gamepad key events into focus movement and soft-key actions on a TV keyboard
 * view; touch events are ignored. consumeEvent routes each event: this handler's own synthetic
 * events only clear the pressed look, an open popup gets events through its forwarder, directional
 * mode swallows most keys, and everything else goes to a KeyEventRouter that reaches the callbacks
 * here such as onConfirm. onConfirm fires press, double-tap, repeat and release actions for the
 * key focused in FocusNavigator, while MessageHandler delays long-press popups and on-focus
 * events. Fields such as lastPressType, lastKeyCode and lastEventTime link successive strokes.
 * initialize must run before setKeyboardView or any event, and destroy detaches the message
 * handler.
 */
package com.google.android.apps.inputmethod.libs.tv.keyboard.handler;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.handler.AbstractMotionEventHandler;
import com.google.android.apps.inputmethod.libs.tv.keyboard.widget.FocusPointerUnderlayView;

import unnamed.AccessibilityState;
import unnamed.AttributeReader;
import unnamed.EditorInfoUtil;
import unnamed.FocusNavigator;
import unnamed.FocusPointerAnimator;
import unnamed.KeyActionListener;
import unnamed.KeyEventRouter;
import unnamed.KeyboardActionDelegate;
import unnamed.FocusGroupSwitcher;
import unnamed.Logger;
import unnamed.MetaStateListener;
import unnamed.MotionEventTask;
import unnamed.PopupEventForwarder;
import unnamed.PopupKeyListener;
import unnamed.PopupView;
import unnamed.PopupViewController;
import unnamed.PreferenceStore;
import unnamed.ViewUtil;

public class TVMotionEventHandler extends AbstractMotionEventHandler
    implements MetaStateListener, FocusGroupSwitcher, KeyActionListener {

  public static final Action pressType = Action.PRESS;
  public static final Action doubleTapType = Action.DOUBLE_TAP;
  /**
   * Fixed key data sent by the button callbacks and navigation, always carrying eventSourceToken
   * as source.
   */
  public static final KeyData backKey = new KeyData(67, null, null);
  public static final KeyData dpadCenterKey = new KeyData(-10055, null, null);
  public static final KeyData dpadLeftKey = new KeyData(21, null, null);
  public static final KeyData dpadRightKey = new KeyData(22, null, null);
  public static final KeyData dpadUpKey = new KeyData(-10010, null, null);
  public static final KeyData menuKey = new KeyData(93, null, null);
  public static final KeyData noneKey = new KeyData(-10018, null, "NONE");

  /**
   * Twice the platform double-tap timeout; for example, a platform value of 300 ms gives 600 ms
   * here.
   */
  public static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout() << 1;

  public SoftKeyboardView keyboardView;
  /**
   * True only while longPressTask is posted on handler. onConfirm sets it, and cancelLongPress
   * removes the task and clears it.
   */
  public boolean longPressPending;
  /**
   * consumeEvent clears this before dispatch and onConfirm sets it, so afterward it tells whether
   * the stroke reached a key.
   */
  public boolean focusChangedFlag;
  /**
   * Set by moveFocus(true, ...) when an up press cannot move further. Cleared only when the key
   * recorded in pressedKeyCode is released.
   */
  public boolean directionalMode;
  public AccessibilityState hapticFeedback;
  public PreferenceStore soundFeedback;
  /**
   * Nonzero while directional mode is being left; events are swallowed until this key's up event.
   */
  public int pressedKeyCode;

  public final Handler handler = new Handler();
  public PopupViewController popupController;
  public FocusNavigator focusManager;
  /**
   * Identity marker set on every event this handler creates, so consumeEvent can recognise them
   * when they come back.
   */
  public final Object eventSourceToken = new Object();
  public final KeyEventRouter keyEventRouter = new KeyEventRouter(this);
  public final Runnable longPressTask = new MotionEventTask(this);
  public final MessageHandler messageHandler;
  public final PopupKeyListener pressCallback = new PopupKeyListener(this);

  /**
   * Repeatable press action of the held key. Cleared on any navigation press and on release.
   */
  public ActionDef pendingKeyAction = null;
  public EditorInfo editorInfo;
  public Context context;
  public KeyboardActionDelegate keyboardActionListener;
  public long lastEventTime;
  public int lastKeyCode;
  public SoftKeyView lastFocusedView;
  /**
   * Action already fired during the current stroke. While it is non-null, onConfirm dispatches
   * nothing more, and consumeEvent clears it on the up event.
   */
  public Action lastPressType;
  /**
   * Non-null while a popup opened by MessageHandler is active. consumeEvent forwards events to it,
   * and resetState clears it.
   */
  public PopupEventForwarder activeMotionHandler;

  public TVMotionEventHandler() {
    this(new MessageHandler());
  }

  private TVMotionEventHandler(MessageHandler messageHandler) {
    this.messageHandler = messageHandler;
  }

  @Override
  public final boolean consumeEvent(Event syntheticKeyEvent) {
    if (syntheticKeyEvent.sourceIndicator == eventSourceToken) { // a synthetic key event
      KeyData keyData = syntheticKeyEvent.getKeyData();
      // Only this one synthetic code clears the pressed look. Every synthetic event then falls to
      // return false.
      if (keyData != null && keyData.code == -10004 && focusManager != null) {
        focusManager.setPressed(false);
      }
    } else if (activeMotionHandler != null && lastPressType != Action.LONG_PRESS) {
      return activeMotionHandler.eventHandler.consumeEvent(syntheticKeyEvent);
    } else if (directionalMode) {
      if (pressedKeyCode != 0) {
        // Swallow events until the key that left directional mode is released.
        if (pressedKeyCode == syntheticKeyEvent.keyData[0].code && isUpEvent(syntheticKeyEvent)) {
          pressedKeyCode = 0;
          directionalMode = false;
        }
        return true;
      } else if (isPressEvent(syntheticKeyEvent) && syntheticKeyEvent.repeatCount == 0) {
        switch (syntheticKeyEvent.keyData[0].code) {
          case KeyEvent.KEYCODE_DPAD_UP:
          case KeyEvent.KEYCODE_DPAD_DOWN:
          case KeyEvent.KEYCODE_DPAD_CENTER:
          case KeyEvent.KEYCODE_BUTTON_A:
          case KeyEvent.KEYCODE_BUTTON_3:
            // moveFocus(false, ...) records this key in pressedKeyCode and returns focus to the
            // key, so the matching up event later leaves directional mode.
            moveFocus(false, syntheticKeyEvent.keyData[0].code);
            // fall through
          // Other gamepad buttons are consumed.
          case 98:
          case 99:
          case 100:
          case 101:
          case 102:
          case 103:
          case 104:
          case 105:
          case 106:
          case 107:
          case 108:
          case 109:
          case 110:
          case 188:
          case 191:
          case 192:
          case 193:
          case 194:
          case 195:
          case 196:
          case 197:
          case 198:
          case 199:
          case 200:
          case 201:
          case 202:
          case 203:
            return true;
        }
      }
    } else {
      focusChangedFlag = false; // reset flag, to be seen in onConfirm during dispatchKeyEvent
      boolean handled = keyEventRouter.dispatchKeyEvent(syntheticKeyEvent);
      if (!focusChangedFlag) { // no key was selected by this event
        lastFocusedView = null;
        cancelLongPressMessage();
      }
      // Up events save the time and key code for double-tap detection in onConfirm. Clearing
      // lastPressType lets the next stroke dispatch again.
      if (isUpEvent(syntheticKeyEvent)) {
        lastEventTime = syntheticKeyEvent.time;
        lastKeyCode = syntheticKeyEvent.keyData[0].code;
        lastPressType = null;
      }
      return handled;
    }
    return false;
  }

  @Override
  public final void onButtonX(Event keyEvent) {
    // Depends on Action declaration order. Reordering that enum changes which key is sent
    // here.
    switch (keyEvent.action.ordinal()) {
      case 0:
        sendKeyEvent(backKey, null);
        return;
      case 8:
        sendKeyEvent(dpadCenterKey, null);
        return;
    }
  }

  @Override
  public final void onButtonL2(Event keyEvent) {
    if (isUpEvent(keyEvent)) {
      // In the primary group, focus moves right unless the next key has this particular id, in
      // which case the focus group switches. If nothing lies to the right, the method returns
      // before lastDirection is reset.
      if (focusManager.currentGroup == focusManager.primaryGroup) {
        View next = focusManager.findNextFocusView(focusManager.primaryGroup,
            focusManager.focusedKey, View.FOCUS_RIGHT, false);
        if (next == null) {
          return;
        }
        if (next.getId() != 2131689716) {
          focusManager.moveFocus(View.FOCUS_RIGHT, 0);
        } else {
          // switch focus group
          focusManager.focusGroupSwitcher.switchFocusGroup();
        }
      } else {
        focusManager.focusDefault();
      }
      // -1 is also the value setKeyboardView gives a newly attached keyboard view.
      focusManager.lastDirection = -1;
    }
  }

  @Override
  public final void onButtonL1(Event keyEvent) {
    // L1 and R1 act on press, while onButtonY and onStart act on release.
    if (isPressEvent(keyEvent)) {
      sendKeyEvent(dpadLeftKey, null);
    }
  }

  @Override
  public final void onButtonR1(Event keyEvent) {
    if (isPressEvent(keyEvent)) {
      sendKeyEvent(dpadRightKey, null);
    }
  }

  @Override
  public final void onButtonY(Event keyEvent) {
    if (isUpEvent(keyEvent)) {
      sendKeyEvent(dpadUpKey, null);
    }
  }

  @Override
  public final void onStart(Event keyEvent) {
    if (isUpEvent(keyEvent)) {
      // trigger the press action of a fixed key of the keyboard
      SoftKeyView key = (SoftKeyView) focusManager.keyboardView.findViewById(2131689771);
      ActionDef ka = key.findAction(Action.PRESS);
      if (ka != null) {
        sendSoftKeyAction(ka);
      }
    }
  }

  private static boolean isUpEvent(Event syntheticKeyEvent) {
    return syntheticKeyEvent.action == Action.UP;
  }

  private static boolean isPressEvent(Event syntheticKeyEvent) {
    return syntheticKeyEvent.action == Action.PRESS;
  }

  @Override
  public final void onNavigate(int direction, Event keyEvent) {
    // On a press, any repeat task stops and the held action is dropped before focus moves. An up
    // press that cannot move, on its first press, sends noneKey for restricted input and otherwise
    // enters directional mode.
    if (isPressEvent(keyEvent)) {
      cancelLongPress();
      pendingKeyAction = null;
      switch (direction) {
        case View.FOCUS_LEFT:
        case View.FOCUS_RIGHT:
        case View.FOCUS_DOWN:
          focusManager.moveFocus(direction, keyEvent.repeatCount);
          break;
        case View.FOCUS_UP:
          boolean moved = focusManager.moveFocus(View.FOCUS_UP, keyEvent.repeatCount);
          if (!moved && keyEvent.repeatCount == 0) {
            if (EditorInfoUtil.isRestrictedInput(editorInfo)) {
              sendKeyEvent(noneKey, null);
            } else {
              moveFocus(true, keyEvent.keyData[0].code);
            }
          }
          break;
        default:
          Logger.warn("Invalied keycode: %d", keyEvent.keyData[0].code);
          break;
      }
      // drop any pending on-focus event
      messageHandler.removeMessages(MessageHandler.MESSAGE_SEND_ON_FOCUS);
    } else {
      // On a non-press event, the focused key's ON_FOCUS action is scheduled 200 ms later,
      // replacing any earlier one. A navigation press before then removes it, so during fast
      // navigation only the key where focus rests fires.
      SoftKeyView key = focusManager.focusedKey;
      if (key != null) {
        ActionDef ka = key.getAction(Action.ON_FOCUS);
        if (ka != null) {
          KeyData keyData = ka.keyData[0];
          if (keyData != null) {
            keyboardActionListener.cancelPending();
            messageHandler.removeMessages(MessageHandler.MESSAGE_SEND_ON_FOCUS);
            // Built like sendKeyEvent builds its events, but it keeps the definition's own action
            // and is dispatched later by MessageHandler.
            Event focusEvent = Event.obtain(keyData);
            focusEvent.metaKeyMask = getMetaState();
            focusEvent.sourceIndicator = eventSourceToken;
            focusEvent.action = ka.action;
            messageHandler.sendMessageDelayed(
                messageHandler.obtainMessage(MessageHandler.MESSAGE_SEND_ON_FOCUS, focusEvent),
                200);
          }
        }
      }
    }
  }

  private final void moveFocus(boolean directionalMode, int keyCode) {
    // true enters directional mode: the pointer moves to the focused key's bounds shifted up to
    // the keyboard's top edge, and focus is locked. false unlocks focus and returns both the
    // pointer and view focus to the key.
    if (directionalMode) {
      this.directionalMode = directionalMode;
      // Place the focus pointer just above the keyboard.
      focusManager.keyboardView.getGlobalVisibleRect(focusManager.tmpRect);
      int bottom = focusManager.tmpRect.top;
      FocusNavigator.getKeyBoundsForFocus(focusManager.focusedKey, focusManager.tmpRect);
      // Example: keyboard visible top 800 and key bounds top 900, bottom 960 give an offset of 800
      // - 960 = -160, so the pointer rect becomes top 740, bottom 800, just above the keyboard.
      focusManager.tmpRect.offset(0, bottom - focusManager.tmpRect.bottom);
      focusManager.focusPointer.animateTo(focusManager.tmpRect);
      focusManager.setPressed(false);
      focusManager.focusLocked = true;
    } else {
      pressedKeyCode = keyCode;
      focusManager.focusLocked = false;
      FocusNavigator.getKeyBoundsForFocus(focusManager.focusedKey, focusManager.tmpRect);
      focusManager.focusedKey.requestFocus();
      focusManager.focusPointer.animateTo(focusManager.tmpRect);
    }
  }

  @Override
  public final void onConfirm(Event keyEvent) {
    // Keeps consumeEvent from clearing lastFocusedView, which the double-tap check on the next
    // stroke needs.
    focusChangedFlag = true;
    if (keyEvent.repeatCount == 0) {
      // The pressed look follows only the first press and the release; repeats leave it as it is.
      focusManager.setPressed(isPressEvent(keyEvent));
    }
    SoftKeyView key = focusManager.focusedKey;
    if (key == null) {
      return;
    }

    // A key with a long-press action gets a popup message 300 ms after the first press. A release
    // removes it first, so a hold shorter than 300 ms shows nothing.
    if (isPressEvent(keyEvent) && keyEvent.repeatCount == 0) {
      cancelLongPressMessage();
      ActionDef longPressAction = key.getAction(Action.LONG_PRESS);
      if (longPressAction != null) {
        messageHandler.sendMessageDelayed(
            messageHandler.obtainMessage(MessageHandler.MESSAGE_SHOW_POPUP, longPressAction),
            300);
      }
    } else if (isUpEvent(keyEvent)) {
      cancelLongPressMessage();
    }

    ActionDef action = key.findAction(pressType);
    if (action != null) {
      boolean shouldSendEvent;
      if (action == null) {
        shouldSendEvent = false;
      } else {
        Action type = action.action;
        shouldSendEvent =
            action.repeatable && type != Action.DOUBLE_TAP && type != Action.LONG_PRESS;
      }
      // The repeat task is posted once per hold. Its delay comes from a preference (default 3000)
      // when hapticFeedback.enabled is set, and otherwise from the key definition's repeatDelay. A
      // negative delay, including -1 when no key definition exists, posts nothing.
      if (shouldSendEvent) {
        pendingKeyAction = action;
        if (!longPressPending) {
          int delay;
          if (hapticFeedback.enabled) {
            delay = soundFeedback.getInt(2131821477, 3000);
          } else {
            SoftKeyDef kov = getCurrentKeyOption();
            delay = kov != null ? kov.repeatDelay : -1;
          }
          if (delay >= 0) {
            handler.postDelayed(longPressTask, delay);
            longPressPending = true;
          }
        }
      }
      // Fires only if nothing has fired yet in this stroke, and only in the phase the action asks
      // for: press-triggered actions fire on the press, all others on the up event.
      boolean shouldDispatchKeyEvent =
          lastPressType == null && action.triggersOnPress == isPressEvent(keyEvent);
      if (shouldDispatchKeyEvent) {
        boolean suppress = false;
        ActionDef doubleTap = key.findAction(doubleTapType);
        // Example: with a 600 ms doubleTapTimeout, a second stroke on the same key with the same
        // key code 450 ms after the previous up event sends the double-tap action instead of the
        // normal one. Clearing lastFocusedView makes a third tap start over.
        if (doubleTap != null && lastKeyCode == keyEvent.keyData[0].code
            && keyEvent.time - lastEventTime < doubleTapTimeout
            && key == lastFocusedView) {
          sendSoftKeyAction(doubleTap);
          lastFocusedView = null;
          suppress = true;
        } else {
          lastFocusedView = key;
        }
        if (!suppress) {
          sendSoftKeyAction(action);
        }
      }
    }

    if (isUpEvent(keyEvent)) {
      // A release fires the key's UP action, if it has one, and then stops any repeat.
      ActionDef releaseAction = key.getAction(Action.UP);
      if (releaseAction != null) {
        sendSoftKeyAction(releaseAction);
      }
      cancelLongPress();
      pendingKeyAction = null;
    }
  }

  public final SoftKeyDef getCurrentKeyOption() {
    SoftKeyView focusedKey = focusManager.focusedKey;
    // Null when no key is focused; onConfirm then takes the delay as -1.
    return focusedKey != null ? focusedKey.softKeyDef : null;
  }

  /**
   * Stops the repeat task posted in onConfirm. The popup message is separate and is removed by
   * cancelLongPressMessage.
   */
  private final void cancelLongPress() {
    if (longPressPending) {
      handler.removeCallbacks(longPressTask);
      longPressPending = false;
    }
  }

  private final void cancelLongPressMessage() {
    messageHandler.removeMessages(MessageHandler.MESSAGE_SHOW_POPUP);
  }

  /**
   * keyboardView may be null, but popupController must already exist from initialize. Clearing
   * activeMotionHandler returns events to normal routing.
   */
  public final void resetState() {
    if (keyboardView != null) {
      keyboardView.reset();
    }
    popupController.dismissPopup();
    activeMotionHandler = null;
  }

  /**
   * lastPressType must be set before dispatch, so any re-entry sees that the stroke has already
   * fired.
   */
  public final void sendSoftKeyAction(ActionDef action) {
    // Records that an action already fired in this stroke, which consumeEvent and onConfirm
    // check.
    lastPressType = action.action;
    sendKeyEvent(action.keyData[0], action.action);
  }

  /**
   * Null keyData is ignored. Pending events are cancelled first. A null eventAction keeps the
   * action Event.obtain gave the event.
   */
  public final void sendKeyEvent(KeyData keyData, Action eventAction) {
    if (keyData != null) {
      keyboardActionListener.cancelPending();
      Event keyEvent = Event.obtain(keyData);
      keyEvent.metaKeyMask = getMetaState();
      keyEvent.sourceIndicator = eventSourceToken;
      if (eventAction != null) {
        // override the key action
        keyEvent.action = eventAction;
      }
      keyboardActionListener.dispatchEvent(keyEvent);
    }
  }

  private final int getMetaState() {
    return AttributeReader.getMetaState(keyboardActionListener.imeContext.metaStateTracker);
  }

  @Override
  public final void initialize(Context context, KeyboardActionDelegate keyboardActionListener) {
    this.context = context;
    this.keyboardActionListener = keyboardActionListener;
    // destroy removes this listener again.
    this.keyboardActionListener.imeContext.metaStateTracker.addListener(this);
    messageHandler.owner = this;

    // setKeyboardView, the event callbacks and the focus methods all use focusManager, which is
    // created only here.
    focusManager = new FocusNavigator(this, this.context);
    popupController = new PopupViewController(this.context, 0,
        this.keyboardActionListener.getPopupHost(), null, keyboardView);
    hapticFeedback = AccessibilityState.getInstance(this.context);
    soundFeedback = PreferenceStore.getInstance(this.context);
  }

  @Override
  public final void setKeyboardView(SoftKeyboardView keyboardView) {
    this.keyboardView = keyboardView;
    FocusNavigator navigator = focusManager;
    // Attaching the same view again changes nothing. A new view resets direction, group and
    // focused key, then looks up the pointer underlay and both groups by id, starting in the
    // secondary group.
    if (navigator.keyboardView != keyboardView) {
      navigator.lastDirection = -1;
      navigator.currentGroup = null;
      navigator.focusedKey = null;
      navigator.keyboardView = keyboardView;
      if (navigator.keyboardView != null) {
        FocusPointerUnderlayView underlayView =
            (FocusPointerUnderlayView) navigator.keyboardView.findViewById(2131691122);
        navigator.focusPointer = new FocusPointerAnimator(underlayView);
        navigator.secondaryGroup = (ViewGroup) navigator.keyboardView.findViewById(2131691119);
        navigator.primaryGroup = (ViewGroup) navigator.keyboardView.findViewById(2131690019);
        navigator.currentGroup = navigator.secondaryGroup;
        navigator.keyboardView.setFocusable(true);
      }
    }
  }

  @Override
  public final void resetFocus() {
    focusManager.focusedKey = null;
    // Also moves the focus pointer to an empty rect, so it no longer marks a key.
    focusManager.focusPointer.jumpTo(FocusNavigator.emptyRect_);
  }

  @Override
  public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
    FocusNavigator navigator = focusManager;
    // Initial focus is recomputed when the layout changed, nothing is focused, the focused key is
    // hidden, or focus is in the primary group. Posting the task runs it after the current layout
    // pass.
    if ((changed
        || navigator.focusedKey == null
        || !navigator.focusedKey.isShown()
        || navigator.currentGroup == navigator.primaryGroup)) {
      navigator.needsInitialFocus = true;
      navigator.keyboardView.post(navigator.updateFocusTask);
    }
  }

  /**
   * Touch input is ignored; this handler works only from key events.
   */
  @Override
  public final void handleMotionEvent(MotionEvent motionEvent) {

  }

  @Override
  public final void updateFocus() {
    FocusNavigator focusManager = this.focusManager;
    if (!focusManager.needsInitialFocus
        && focusManager.currentGroup != null
        && (focusManager.currentGroup == focusManager.primaryGroup
            || focusManager.currentGroup == focusManager.secondaryGroup)) {
      // Clears the saved focus bounds when focus has already settled within one of the two known
      // groups.
      FocusNavigator.focusBounds.setEmpty();
    }
    // Width 0 means the view is not yet laid out, and nothing is focused. Otherwise focus goes to
    // the key closest to the centre.
    if (focusManager.keyboardView.getWidth() > 0) {
      focusManager.needsInitialFocus = true;
      focusManager.focusClosestToCenter();
    }
  }

  @Override
  public final void clearState() {
    // Also clears stroke memory, so the next press cannot count as a double tap or be blocked by
    // an old lastPressType.
    resetState();
    lastFocusedView = null;
    lastKeyCode = 0;
    lastEventTime = 0;
    lastPressType = null;
  }

  @Override
  public final void destroy() {
    // With owner null, handleMessage drops any message still queued.
    messageHandler.owner = null;
    keyboardActionListener.imeContext.metaStateTracker.removeListener(this);
    popupController.destroy();
  }

  @Override
  public final void switchFocusGroup() {
    // Sends menuKey before moving to default focus.
    sendKeyEvent(menuKey, null);
    focusManager.focusDefault();
  }

  @Override
  public final void setEditorInfo(EditorInfo editorInfo) {
    this.editorInfo = editorInfo;
  }

  /**
   * Reaches the motion handler only through owner, which initialize sets and destroy clears.
   */
  public static final class MessageHandler extends Handler {
    private static final int MESSAGE_SHOW_POPUP = 2;
    private static final int MESSAGE_SEND_ON_FOCUS = 1;
    public TVMotionEventHandler owner;

    @Override
    public final void handleMessage(Message msg) {
      TVMotionEventHandler motionEventHandler = owner;
      if (motionEventHandler == null) {
        return; // drop messages once the owner is released
      }
      switch (msg.what) {
        case MESSAGE_SHOW_POPUP:
          ActionDef ka = (ActionDef) msg.obj;
          if (ka.hasPopup()) {
            motionEventHandler.keyboardActionListener.cancelPending();
            // Marks the stroke as fired, so onConfirm does not dispatch the key's normal action on
            // release.
            motionEventHandler.lastPressType = ka.action;
            SoftKeyView key = motionEventHandler.focusManager.focusedKey;
            if (key != null) {
              if (motionEventHandler.keyboardView != null) {
                SoftKeyboardView keyboardView = motionEventHandler.keyboardView;
                if (!keyboardView.overlayShown) {
                  keyboardView.overlayShown = true;
                  keyboardView.invalidate();
                }
              }
              // The key's scale is reset to 1 before measuring. The popup is then anchored at the
              // key's centre relative to the keyboard view.
              key.setScaleX(1.0f);
              key.setScaleY(1.0f);
              Rect bounds = new Rect();
              ViewUtil.getBoundsRelativeTo(key, motionEventHandler.keyboardView, bounds);
              float x = bounds.centerX();
              float y = bounds.centerY();
              motionEventHandler.popupController.showPopup(
                  x, y, motionEventHandler.keyboardView, key, ka, true);
              // If a key press popup was activated, add callback to continue
              // navigation from the popup that's now "active."
              PopupView popup = (PopupView) motionEventHandler.popupController.popupView;
              if (popup != null) {
                popup.listener = motionEventHandler.pressCallback;
                motionEventHandler.activeMotionHandler = new PopupEventForwarder(popup);
              }
            }
            break;
          }
          // An action without a popup is sent as a plain key action instead.
          motionEventHandler.sendSoftKeyAction(ka);
          break;
        case MESSAGE_SEND_ON_FOCUS:
          // Dispatches the event that onNavigate prepared 200 ms earlier.
          motionEventHandler.keyboardActionListener.dispatchEvent((Event) msg.obj);
          break;
      }
    }
  }
}
