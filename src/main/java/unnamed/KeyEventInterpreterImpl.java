package unnamed;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyEventInterpreter;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

/**
 * Turns a hardware key event into an event holding its key code and, for a printable key, its
 * text to decode.
 */
public final class KeyEventInterpreterImpl implements IKeyEventInterpreter {

  /** Reads the text of a printable key: the service's layout state, else the keyboard's own map. */
  private final InputViewState decoder;

  public KeyEventInterpreterImpl() {
    this(new KeyEventDecoder());
  }

  public KeyEventInterpreterImpl(InputViewState decoder) {
    this.decoder = decoder;
  }

  /** Returns the text the key types, or null for an unprintable key. */
  public static String getText(KeyEvent keyEvent) {
    int c = keyEvent.getUnicodeChar();
    return c == 0 || (c & KeyCharacterMap.COMBINING_ACCENT) != 0
        ? null : new String(Character.toChars(c));
  }

  @Override
  public Event convertToEvent(KeyEvent keyEvent) {
    ImeKeyEvent decoded = KeyCodeUtils.isUnprintable(keyEvent) ? null : decoder.decode(keyEvent);
    String text = decoded == null ? null : (String) decoded.getKeyData().data;
    Event event = Event.obtain(new KeyData(keyEvent.getKeyCode(),
        text == null ? null : KeyData.Type.DECODE, text));
    event.action = keyEvent.getAction() == KeyEvent.ACTION_UP ? Action.UP : Action.PRESS;
    event.metaKeyMask = keyEvent.getMetaState();
    event.time = keyEvent.getEventTime();
    event.repeatCount = keyEvent.getRepeatCount();
    event.deviceId = keyEvent.getDeviceId();
    event.sourceIndicator = keyEvent;
    return event;
  }
}
