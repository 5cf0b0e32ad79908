package com.google.android.apps.inputmethod.libs.tv.keyboard.handler;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.Event;

/**
 * Translates game pad specific keyboard events to desired actions at {@link KeyboardActionConsumer}
 *
 */
public final class GamePadEventTranslator {

  public static interface KeyboardActionConsumer {
    /**
     * Switches focus to another key at specified direction.
     */
    void moveFocus(int direction, Event event);

    /**
     * Invokes the soft key.
     */
    void invokeSoftKey(Event event);

    /**
     * Invokes the action key.
     */
    void invokeActionKey(Event event);

    /**
     * Fires the delete key.
     */
    void fireDeleteKey(Event event);

    /**
     * Selects a candidate.
     */
    void selectCandidate(Event event);

    /**
     * Moves cursor left.
     */
    void moveCursorLeft(Event event);

    /**
     * Moves cursor right.
     */
    void moveCursorRight(Event event);

    /**
     * Switches the keyboard.
     */
    void switchKeyboard(Event event);
  }

  public final KeyboardActionConsumer consumer;

  /**
   * The consumer is not checked for null; a null consumer fails only when a mapped key arrives.
   */
  public GamePadEventTranslator(KeyboardActionConsumer consumer) {
    this.consumer = consumer;
  }

  /**
   * Handles a game pad event.
   * @param event The game pad event to be handled.
   * @return True if the specified {@link Event} was handled.
   */
  public final boolean handleEvent(Event event) {
    // Only the first entry's key code picks the action, so keyData must hold at least one entry.
    switch (event.keyData[0].code) {
      case KeyEvent.KEYCODE_DPAD_UP:
        consumer.moveFocus(View.FOCUS_UP, event);
        break;
      case KeyEvent.KEYCODE_DPAD_DOWN:
        consumer.moveFocus(View.FOCUS_DOWN, event);
        break;
      case KeyEvent.KEYCODE_DPAD_LEFT:
        consumer.moveFocus(View.FOCUS_LEFT, event);
        break;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        consumer.moveFocus(View.FOCUS_RIGHT, event);
        break;
      // Each group of cases falls through to one action, so moving a code between groups changes
      // what that button does.
      case KeyEvent.KEYCODE_DPAD_CENTER:
      case KeyEvent.KEYCODE_BUTTON_A:
      case KeyEvent.KEYCODE_BUTTON_3:
        consumer.invokeSoftKey(event);
        break;
      case KeyEvent.KEYCODE_ENTER:
      case KeyEvent.KEYCODE_BUTTON_START:
      case KeyEvent.KEYCODE_BUTTON_10:
        consumer.invokeActionKey(event);
        break;
      case KeyEvent.KEYCODE_BUTTON_X:
      case KeyEvent.KEYCODE_BUTTON_1:
        consumer.fireDeleteKey(event);
        break;
      case KeyEvent.KEYCODE_BUTTON_Y:
      case KeyEvent.KEYCODE_BUTTON_4:
        consumer.selectCandidate(event);
        break;
      case KeyEvent.KEYCODE_BUTTON_THUMBL:
      case KeyEvent.KEYCODE_BUTTON_SELECT:
      case KeyEvent.KEYCODE_BUTTON_9:
        consumer.switchKeyboard(event);
        break;
      case KeyEvent.KEYCODE_BUTTON_L1:
      case KeyEvent.KEYCODE_BUTTON_5:
        consumer.moveCursorLeft(event);
        break;
      case KeyEvent.KEYCODE_BUTTON_R1:
      case KeyEvent.KEYCODE_BUTTON_6:
        consumer.moveCursorRight(event);
        break;
      // These buttons count as handled but run no action; removing one from this list makes it
      // reach default and return false.
      case KeyEvent.KEYCODE_BUTTON_C:
      case KeyEvent.KEYCODE_BUTTON_Z:
      case KeyEvent.KEYCODE_BUTTON_L2:
      case KeyEvent.KEYCODE_BUTTON_R2:
      case KeyEvent.KEYCODE_BUTTON_THUMBR:
      case KeyEvent.KEYCODE_BUTTON_MODE:
      case KeyEvent.KEYCODE_BUTTON_7:
      case KeyEvent.KEYCODE_BUTTON_8:
      case KeyEvent.KEYCODE_BUTTON_11:
      case KeyEvent.KEYCODE_BUTTON_12:
      case KeyEvent.KEYCODE_BUTTON_13:
      case KeyEvent.KEYCODE_BUTTON_14:
      case KeyEvent.KEYCODE_BUTTON_15:
      case KeyEvent.KEYCODE_BUTTON_16:
        // Consumed without triggering an action.
        return true;
      // Unlisted codes report false and are left for other handlers.
      default:
        return false;
    }
    // Reached only after a consumer method ran, so every mapped key reports the event as handled.
    return true;
  }
}
