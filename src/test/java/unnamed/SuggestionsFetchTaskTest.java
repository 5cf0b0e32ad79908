/*
 * Checks that a typed prefix yields suggestion candidates from the local server, and none when the
 * server is down. The fetch helper wires a fake keyboard into a bare search extension and starts a
 * controller over it. It polls the controller's task until it finishes, running the main looper as
 * it goes. It returns the candidate texts the keyboard was given, in order.
 */
package unnamed;

import static unnamed.Fakes.fake;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.apps.inputmethod.libs.framework.core.Candidate;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.search.AbstractSearchExtension;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import localserver.GifSearchServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The suggestions for a typed prefix come from the suggestion server (the local one, which
 * the suggest_url string points at) to the search extension's keyboard; with no server, none come.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsFetchTaskTest {

  private List<String> fetch(String prefix, boolean serverUp) throws Exception {
    List<String> shown = new ArrayList<>();
    AbstractSearchExtension extension = new AbstractSearchExtension() {};
    // Every call other than appendTextCandidates returns null and is ignored; candidate texts go
    // into shown in the order they arrive.
    extension.keyboard = fake(IKeyboard.class, (name, args) -> {
      if (name.equals("appendTextCandidates")) {
        for (Object candidate : (List<?>) args[0]) {
          shown.add(((Candidate) candidate).text.toString());
        }
      }
      return null;
    });
    // The port is fixed here, unlike the port 0 the other local servers in these tests use.
    GifSearchServer server = new GifSearchServer(new File("stubs/localserver/gifs"), 8182);
    if (!serverUp) {
      // Closed before the fetch, so the request finds no server and the task must still finish.
      server.close();
    }
    try {
      SuggestionFetchController controller = new SuggestionFetchController(
          RuntimeEnvironment.getApplication(), Locale.JAPAN, new SearchExtensionHolder(extension),
          ExecutorProvider.get(RuntimeEnvironment.getApplication()));
      controller.fetch(prefix);
      // Up to 300 rounds of 10 ms, about three seconds; idling each round lets the task's
      // main-thread steps run.
      for (int i = 0; i < 300 && controller.task.getStatus() != android.os.AsyncTask.Status.FINISHED;
          i++) {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
      }
      assertTrue(controller.task.getStatus() == android.os.AsyncTask.Status.FINISHED);
    } finally {
      // Runs on failure too; in the server-down case the server is closed a second time.
      server.close();
    }
    return shown;
  }

  @Test
  public void prefix_suggestsMatchingTags_noServer_suggestsNothing() throws Exception {
    assertEquals(List.of("haha", "happy"), fetch("ha", true));
    assertEquals(List.of(), fetch("ha", false));
  }
}
