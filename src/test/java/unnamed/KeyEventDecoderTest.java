/*
 * Decodes two hand-built KeyEvents: a shifted A key-down through CharacterKeyEventDecoder and a
 * DEL key-up through KeyEventDecoder. For each resulting ImeKeyEvent it checks the action, the key
 * data and the meta state.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A hardware key becomes an input event carrying the text it types. */
@RunWith(RobolectricTestRunner.class)
public class KeyEventDecoderTest {

  @Test
  public void decode_printableKey_givesTextToDecode() {
    // With META_SHIFT_ON, the decoder's text is an uppercase "A" marked DECODE.
    ImeKeyEvent event = new CharacterKeyEventDecoder().decode(
        new KeyEvent(100L, 100L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0,
            KeyEvent.META_SHIFT_ON));

    assertEquals(EventAction.PRESS, event.action);
    assertEquals(KeyEvent.KEYCODE_A, event.getKeyData().code);
    assertEquals(KeyData.SubtypeKind.DECODE, event.getKeyData().kind);
    assertEquals("A", event.getKeyData().data);
    // The meta state from the KeyEvent passes through unchanged.
    assertEquals(KeyEvent.META_SHIFT_ON, event.metaState);
    assertEquals(6, event.sourceType);
  }

  @Test
  public void decode_keyUpOfSpecialKey_carriesNoText() {
    ImeKeyEvent event = new KeyEventDecoder().decode(
        new KeyEvent(100L, 200L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0));

    assertEquals(EventAction.UP, event.action);
    assertEquals(KeyEvent.KEYCODE_DEL, event.getKeyData().code);
    // A DEL key-up carries neither text nor kind, only the key code.
    assertNull(event.getKeyData().data);
    assertNull(event.getKeyData().kind);
  }
}
