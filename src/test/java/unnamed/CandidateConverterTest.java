/*
 * Checks that the converter shows engine candidates one page at a time through its listener and
 * then asks the engine for the rest. The listener is a dynamic proxy that records the texts of
 * each appendCandidates call in pages. Typing sends key commands through Globals, whose callback
 * stores the engine's candidate list on the converter. Each buildCandidates call appends one page
 * until it returns a callback that handles an expand reply instead.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine's candidates, through the session client, shown to the user a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class CandidateConverterTest {
  /** The texts of each appendCandidates call. */
  private final List<List<String>> pages = new ArrayList<>();
  /**
   * Each appendCandidates call adds one list of candidate texts; every other method is ignored and
   * returns null.
   */
  private final ImeListener listener = (ImeListener) Proxy.newProxyInstance(
      ImeListener.class.getClassLoader(), new Class<?>[] {ImeListener.class},
      (proxy, method, args) -> {
        if (method.getName().equals("appendCandidates")) {
          List<String> texts = new ArrayList<>();
          for (Object candidate : (List<?>) args[0]) {
            texts.add(((Candidate) candidate).text.toString());
          }
          pages.add(texts);
        }
        return null;
      });
  private Globals globals;
  private CandidateConverter converter;

  @Before
  public void setUp() {
    globals = Globals.getInstance();
    globals.initialize(RuntimeEnvironment.getApplication(), DataFileSpec.DEFAULT,
        MozcDataFileManager.getInstance(RuntimeEnvironment.getApplication()));
    // Globals is a single shared instance, so reset clears engine state left by earlier tests.
    globals.reset();
    converter = new CandidateConverter(RuntimeEnvironment.getApplication(), listener, false);
  }

  /**
   * syncData plus idling the main looper let the engine reply and the callback run before send
   * returns.
   */
  private void send(Input input, Globals.ResponseCallback callback) {
    globals.sendCommand(input, null, callback);
    globals.syncData();
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void type(char c) {
    Input input = new Input();
    input.type = 3;
    input.keyEvent = new EngineKeyEvent().setKeyCode(c);
    send(input, (command, key) -> converter.candidates = command.output.candidateList);
  }

  @Test
  public void candidatesArePagedThenExpandedByTheEngine() {
    type('か');
    type('な');
    // The first call returns null after appending page 0, which holds the single candidate "かな".
    assertEquals(null, converter.buildCandidates(1, false, false));
    assertEquals(List.of("かな"), pages.get(0));
    converter.buildCandidates(1, false, false);
    assertEquals(List.of("カナ"), pages.get(1));

    Globals.ResponseCallback expand = converter.buildCandidates(1, false, false);
    assertNotNull(expand);
    Input input = new Input();
    input.type = 5;
    input.body = new CommandBody();
    input.body.commandId = 15;
    // candidates is cleared so the assertion below reads only what the expand callback stored.
    converter.candidates = null;
    send(input, expand);
    // The expanded list holds nothing beyond what was shown, so no page repeats it.
    assertEquals(2, converter.candidates.candidates.length);
    assertEquals(2, pages.size());
  }
}
