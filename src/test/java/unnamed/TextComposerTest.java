/*
 * Checks that keys sent to the conversion engine come back as underlined composing text in the
 * field. A proxy stands in for the input listener and logs every call with its arguments. Each key
 * is sent through the shared Globals, its reply is collected by a callback and handed to the
 * composer, and the test then reads back the composer's calls on the listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine's replies, through the session client, rendered into the field. */
@RunWith(RobolectricTestRunner.class)
public class TextComposerTest {
  /** Calls made on the listener, as "method:firstArgument". */
  private final List<String> calls = new ArrayList<>();
  private final List<Object[]> arguments = new ArrayList<>();
  private final ImeListener listener = (ImeListener) Proxy.newProxyInstance(
      ImeListener.class.getClassLoader(), new Class<?>[] {ImeListener.class},
      (proxy, method, args) -> {
        calls.add(method.getName() + ":" + (args == null ? "" : String.valueOf(args[0])));
        // Kept in step with calls, so the same index gives a call's name and its arguments.
        arguments.add(args);
        return null;
      });
  private final List<Command> replies = new ArrayList<>();
  private Globals globals;
  private TextComposer composer;

  @Before
  public void setUp() {
    globals = Globals.getInstance();
    globals.initialize(RuntimeEnvironment.getApplication(), DataFileSpec.DEFAULT,
        MozcDataFileManager.getInstance(RuntimeEnvironment.getApplication()));
    globals.reset();
    composer = new TextComposer(listener);
  }

  /** Sends a key to the engine and renders its reply; returns the text committed. */
  private String key(EngineKeyEvent keyEvent) {
    Input input = new Input();
    input.type = 3;
    input.keyEvent = keyEvent;
    KeyData keyData = new KeyData(0, null, null);
    // The callback only collects the reply; syncData and idling the main looper make sure it has
    // run before the last reply is read.
    globals.sendCommand(input, keyData, (command, key) -> replies.add(command));
    globals.syncData();
    shadowOf(Looper.getMainLooper()).idle();
    // Only the latest reply is rendered; for the second key it yields the composing text of both
    // kana.
    return composer.commit(replies.get(replies.size() - 1), keyData);
  }

  @Test
  public void typedKanaShowsAsUnderlinedComposingText() {
    key(new EngineKeyEvent().setKeyCode('か'));
    key(new EngineKeyEvent().setKeyCode('な'));
    // The second-to-last call is checked because the composer makes one more listener call after
    // setting the composing text.
    assertEquals("setComposingText:かな", calls.get(calls.size() - 2));
    Spanned composing = (Spanned) arguments.get(arguments.size() - 2)[0];
    // The composing text carries exactly one underline span.
    assertEquals(1, composing.getSpans(0, composing.length(), UnderlineSpan.class).length);
    assertEquals("かな", composer.lastCommittedText);
  }
}
