/*
 * Checks that shortcut rows from the device's user dictionary are copied into the engine's
 * auto-import dictionary, that an unchanged set is not imported again, and that a failed import is
 * redone later. A static row list backs a content provider registered under the user dictionary
 * authority, and the importer reads from it. The test asks the engine for its dictionaries through
 * numbered user-dictionary commands. It can delete the auto-import ones, so each check sees only
 * what came after.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.UserDictionary.Words;

import com.google.android.inputmethod.japanese.session.MozcJNI;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shortcuts of the device's dictionary go to the auto-import dictionary, once per change. */
@RunWith(RobolectricTestRunner.class)
public class UserDictImporterTest {
  /**
   * The name the engine's auto-import dictionary carries; only dictionaries with this name are
   * collected.
   */
  private static final String AUTO = "__auto_imported_android_shortcuts_dictionary";
  /**
   * Static so the provider instance Robolectric creates reads the rows the test sets.
   */
  public static final List<String[]> words = new ArrayList<>();

  /** The device's user dictionary (also the start command's): shortcut and word rows. */
  public static final class DeviceDictionary extends ContentProvider {
    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args,
        String order) {
      MatrixCursor cursor = new MatrixCursor(new String[] {Words.SHORTCUT, Words.WORD});
      for (String[] row : words) {
        cursor.addRow(row);
      }
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  private static Globals engine() {
    return Globals.getInstance(RuntimeEnvironment.getApplication(), ConverterKind.DEFAULT);
  }

  private static UserDictStatus send(int type, long session, long dictionaryId) {
    UserDictCommand command = new UserDictCommand();
    command.type = type;
    // The command's type picks the request; the session and dictionary ids go with it.
    return engine().sendRequest(command.setSessionId(session).setDictionaryId(dictionaryId));
  }

  /** The auto-import dictionaries' words, after the importer's queued work. */
  private static List<String> autoImported(UserDictImporter importer, boolean delete)
      throws Exception {
    // Waits up to ten seconds on an empty task, giving the import work submitted before it its
    // turn first.
    importer.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
    // The session id from the type-2 reply is used by each later request, and the type-3 request
    // is sent with that same session at the end.
    long session = send(2, 0, 0).sessionId;
    List<String> found = new ArrayList<>();
    for (UserDictionary dictionary : send(9, session, 0).storage.dictionaries) {
      if (dictionary.name.equals(AUTO)) {
        // The entries list prints as bracketed text, each entry being shortcut, tab, word and the
        // suffix.
        found.add(dictionary.entries.toString());
        if (delete) {
          // Deleting after reading leaves nothing behind, so the next check shows only what a
          // later import adds.
          send(14, session, dictionary.id);
        }
      }
    }
    send(3, session, 0);
    return found;
  }

  @Test
  public void shortcutsAreImported_anUnchangedSetIsSkipped() throws Exception {
    Robolectric.setupContentProvider(DeviceDictionary.class, Words.CONTENT_URI.getAuthority());
    String suggestOnly = "\t\u30b5\u30b8\u30a7\u30b9\u30c8\u306e\u307f";
    words.clear();
    words.add(new String[] {"gm", "good morning"});
    words.add(new String[] {null, "no shortcut"});
    UserDictImporter importer =
        new UserDictImporter(RuntimeEnvironment.getApplication(), engine());
    importer.importShortcuts();
    // The row with a null shortcut is not imported; each entry ends in the suggestOnly text.
    assertEquals(List.of("[gm\tgood morning" + suggestOnly + "]"), autoImported(importer, true));

    importer.importShortcuts();
    // Nothing new appears: the same set was not imported again, even though its dictionary had
    // been deleted.
    assertEquals(List.of(), autoImported(importer, false));

    words.set(0, new String[] {"gn", "good night"});
    // Two imports in a row; the check then finds one dictionary holding both the changed row and
    // the added row.
    importer.importShortcuts();
    words.add(new String[] {"ty", "thank you"});
    importer.importShortcuts();
    assertEquals(List.of("[gn\tgood night" + suggestOnly + ", ty\tthank you" + suggestOnly + "]"),
        autoImported(importer, false));

    // The engine can't read its dictionaries (its file is a folder): the import fails, and the
    // same entries are imported once it can.
    File data = new File(MozcJNI.loadedUserDataFile);
    assertTrue(data.delete() && data.mkdir());
    words.add(new String[] {"ok", "okay"});
    importer.importShortcuts();
    importer.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
    // Removing the folder lets the next import succeed.
    assertTrue(data.delete());
    importer.importShortcuts();
    // The entries from before the failure stay, and ok now appears with them.
    assertEquals(List.of("[gn\tgood night" + suggestOnly + ", ok\tokay" + suggestOnly
        + ", ty\tthank you" + suggestOnly + "]"), autoImported(importer, false));
  }
}
