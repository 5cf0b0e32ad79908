package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.SurroundingText;

/** What a module handed the keyboard's listener may do: read the text and send key events. */
public interface KeyboardListener {
  SurroundingText getSurroundingText(int beforeLength, int afterLength, int flags);

  void sendEvent(ImeKeyEvent keyEvent);

  /** The listener over an input method's own listener. */
  static KeyboardListener of(ImeListener listener) {
    return new KeyboardListener() {
      @Override
      public SurroundingText getSurroundingText(int beforeLength, int afterLength, int flags) {
        return new SurroundingText(listener.getTextBeforeCursor(beforeLength, flags),
            listener.getTextAfterCursor(afterLength, flags), "");
      }

      @Override
      public void sendEvent(ImeKeyEvent keyEvent) {
        listener.sendKeyEvent(keyEvent);
      }
    };
  }
}
