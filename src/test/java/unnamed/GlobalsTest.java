package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;


import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalsTest {
  private final List<Command> replies = new ArrayList<>();
  private final Globals.ResponseCallback collect = (command, keyData) -> replies.add(command);
  private Globals globals;

  @Before
  public void setUp() {
    globals = Globals.getInstance();
    globals.initialize(RuntimeEnvironment.getApplication(), DataFileSpec.DEFAULT,
        MozcDataFileManager.getInstance(RuntimeEnvironment.getApplication()));
    globals.reset();
  }

  private void type(String text) {
    for (int i = 0; i < text.length(); i++) {
      Input input = new Input();
      input.type = 3;
      input.keyEvent = new KeyEvent3().setKeyCode(text.charAt(i));
      globals.sendCommand(input, new KeyData(text.charAt(i), null, null), collect);
    }
  }

  private Command lastReply() {
    globals.syncData();
    shadowOf(Looper.getMainLooper()).idle();
    return replies.get(replies.size() - 1);
  }

  private static String[] values(CandidateList list) {
    String[] values = new String[list.candidates.length];
    for (int i = 0; i < values.length; i++) {
      values[i] = list.candidates[i].value;
    }
    return values;
  }

  @Test
  public void typedKeysGiveThePreeditAndBothKanaForms() {
    type("かな");
    Command reply = lastReply();
    assertEquals(3, reply.input.type);
    assertTrue(reply.output.consumed);
    assertEquals("かな", reply.output.preedit.segments[0].value);
    assertArrayEquals(new String[] {"かな", "カナ"}, values(reply.output.candidateList));
  }

  @Test
  public void selectingACandidateCommitsIt() {
    type("かな");
    Input select = new Input();
    select.type = 5;
    select.body = new CommandBody();
    select.body.commandId = 7;
    select.body.candidateIndex = 1;
    select.body.presenceBits |= 1;
    globals.sendCommand(select, null, collect);
    Command reply = lastReply();
    assertEquals(7, reply.input.body.commandId);
    assertEquals("カナ", reply.output.result.value);
    assertEquals(null, reply.output.preedit);
  }
}
