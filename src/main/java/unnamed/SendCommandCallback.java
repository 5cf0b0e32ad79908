package unnamed;

import com.google.android.apps.inputmethod.libs.mozc.ime.SimpleJapaneseIme;

/**
 * Callback that forwards the triggering key event to the IME.
 */
public final class SendCommandCallback implements Globals.ResultCallback {

  public final SimpleJapaneseIme ime;

  public SendCommandCallback(SimpleJapaneseIme ime) {
    this.ime = ime;
  }

  @Override
  public final void onResult(Command command, KeyData keyData) {
    // The command result is unused. Only the key event is forwarded to the input context.
    Checks.notNull(keyData);
    SimpleJapaneseIme.getListener(ime).sendKeyEvent(ImeKeyEvent.of(keyData));
  }
}
