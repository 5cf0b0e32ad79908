package unnamed;

import android.view.KeyEvent;

/** Decodes hardware key events into input events for the IME. */
public interface InputViewState {

  /** Returns the event the key event means, or null when it means nothing. */
  ImeKeyEvent decode(KeyEvent event);
}
