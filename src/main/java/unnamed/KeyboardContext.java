package unnamed;

import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import java.util.List;

/**
 * What a keyboard calls back into, under the names the keyboards use: the input bundle's keyboard
 * delegate ({@code IKeyboardDelegate} extends this), with its key events and candidates in the
 * IME's forms.
 */
public interface KeyboardContext {

  float getKeyboardHeightRatio();

  void requestCandidates(int count);

  void dispatchSoftKeyEvent(Event event);

  void selectTextCandidate(
      com.google.android.apps.inputmethod.libs.framework.core.Candidate candidate, boolean commit);

  void hideKeyboard();

  List<IInputMethodEntry> getEnabledInputMethodEntries();

  /** The event and metrics hub that the keyboard logs to. */
  default EventBus getMetricsLogger() {
    return EventBus.getInstance();
  }

  /** Escape on a keyboard that takes it: the keyboard is hidden. */
  default void handleEscapeKey() {
    hideKeyboard();
  }

  /** Moves the cursor by the offset, as that many D-pad left or right presses. */
  default void updateCursorPosition(int offset) {
    for (int i = 0; i < Math.abs(offset); i++) {
      dispatchSoftKeyEvent(Event.obtain(new KeyData(
          offset < 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null, null)));
    }
  }

  /** Sends the key event as if a soft key of the keyboard sent it. */
  default void sendKeyEvent(ImeKeyEvent keyEvent) {
    dispatchSoftKeyEvent(ImeDelegateListener.toEvent(keyEvent));
  }

  /** The candidate is chosen; committed too when commit is set. */
  default void onCandidateSelected(Candidate candidate, boolean commit) {
    selectTextCandidate(ImeDelegateListener.toBundleCandidate(candidate), commit);
  }
}
