/*
 * Writes a single-entry zip to the app's cache directory, opens the dictionary tool on it with a
 * view intent, and drives the tool's dialogs through their buttons. The import is offered as a
 * dialog while the model holds the zip open, and confirming, refusing or cancelling must release
 * it. The main test then adds, edits and deletes words, exports, and reads the exported zip back
 * to check the text of the entry that remains.
 */
package com.google.android.apps.inputmethod.japanese.userdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.inputmethod.japanese.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserDictionary;

/** The user dictionary tool: zip import, word edits and export, through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserDictionaryToolActivityTest {

  /**
   * Writes one entry with the given bytes; try-with-resources closes the stream so the zip is
   * complete before the activity reads it.
   */
  private static File zip(String entryName, byte[] content) throws IOException {
    File file = File.createTempFile("dictionary", ".zip",
        RuntimeEnvironment.getApplication().getCacheDir());
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
      out.putNextEntry(new ZipEntry(entryName));
      out.write(content);
      out.closeEntry();
    }
    return file;
  }

  private static UserDictionaryToolActivity openWith(File file) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file));
    return Robolectric.buildActivity(UserDictionaryToolActivity.class, intent).setup().get();
  }

  /**
   * Clicks a button on the most recent dialog and lets the looper run its handler.
   */
  private static void answer(int button) {
    ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
    ShadowLooper.idleMainLooper();
  }

  /**
   * Finds the imported dictionary by its display name, and returns null when no dictionary has
   * that name.
   */
  private static UserDictionary imported(UserDictionaryToolActivity activity) {
    for (UserDictionary dictionary : activity.model.dictionaries) {
      if (dictionary.name.equals(activity.getString(R.string.user_dictionary_tool_imported_name))) {
        return dictionary;
      }
    }
    return null;
  }

  @Test
  public void importFromZip_addEditDeleteWords_export() throws IOException {
    // A comment line and one tab-separated line of reading, word and part of speech, so the import
    // yields a single entry.
    UserDictionaryToolActivity activity = openWith(zip("words.txt",
        "# comment\n\u3066\u3059\u3068\t\u8a66\u9a13\t\u540d\u8a5e\n".getBytes(StandardCharsets.UTF_8)));
    answer(DialogInterface.BUTTON_POSITIVE);
    UserDictionary dictionary = imported(activity);
    assertEquals("\u8a66\u9a13", dictionary.entries.get(0).word);
    // The import selects the new dictionary and releases the zip.
    assertEquals(dictionary, activity.model.selected());
    assertNull(activity.model.zipFile);

    activity.findViewById(R.id.user_dictionary_tool_add).performClick();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.user_dictionary_tool_reading)).setText("\u3042");
    ((EditText) dialog.findViewById(R.id.user_dictionary_tool_word)).setText("\u4e9c");
    answer(DialogInterface.BUTTON_POSITIVE);
    ListView entries = activity.findViewById(R.id.user_dictionary_tool_entries);
    // The list shows both words, with the added one second.
    assertEquals(2, entries.getAdapter().getCount());
    assertEquals("\u4e9c", imported(activity).entries.get(1).word);

    // Tapping row 1 opens an edit dialog for that entry, and only its word is changed.
    entries.performItemClick(null, 1, 1);
    dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.user_dictionary_tool_word)).setText("\u963f");
    answer(DialogInterface.BUTTON_POSITIVE);
    assertEquals("\u963f", imported(activity).entries.get(1).word);
    // Row 0, the first imported word, is tapped and removed with the neutral button, leaving the
    // edited entry in place.
    entries.performItemClick(null, 0, 0);
    answer(DialogInterface.BUTTON_NEUTRAL);
    assertEquals(1, imported(activity).entries.size());

    activity.findViewById(R.id.user_dictionary_tool_export).performClick();
    answer(DialogInterface.BUTTON_POSITIVE);
    // The exported file is a zip whose entry is named after the dictionary plus ".txt".
    try (ZipFile exported = new ZipFile(activity.model.exportedFile)) {
      String text = new String(exported.getInputStream(exported.getEntry(
          imported(activity).name + ".txt")).readAllBytes(), StandardCharsets.UTF_8);
      // Only the remaining entry is written, as reading, word and part of speech separated by tabs
      // and ended by a newline; its part of speech matches the imported entry's, although the add
      // dialog set only reading and word.
      assertEquals("\u3042\t\u963f\t\u540d\u8a5e\n", text);
    }
  }

  @Test
  public void invalidDictionary_importsNothing() throws IOException {
    UserDictionaryToolActivity activity =
        openWith(zip("words.txt", new byte[] {(byte) 0xc3, (byte) 0x28, 9, 0x41}));
    int before = activity.model.dictionaries.length;
    answer(DialogInterface.BUTTON_POSITIVE);
    assertEquals(activity.getString(R.string.import_file_is_invalid),
        ShadowToast.getTextOfLatestToast());
    // A refused import shows the invalid-file toast, adds no dictionary, and still releases the
    // zip.
    assertEquals(before, activity.model.dictionaries.length);
    assertNull(activity.model.zipFile);
  }

  @Test
  public void cancellingTheImport_closesTheZip() throws IOException {
    UserDictionaryToolActivity activity =
        openWith(zip("words.txt", "\u3042\t\u4e9c\n".getBytes(StandardCharsets.UTF_8)));
    // The zip stays open while the import dialog waits for an answer.
    assertTrue(activity.model.zipFile != null);
    ShadowAlertDialog.getLatestDialog().cancel();
    ShadowLooper.idleMainLooper();
    // Cancelling the dialog, rather than pressing a button, also releases the zip and clears the
    // pending file.
    assertNull(activity.model.zipFile);
    assertNull(activity.model.pendingFile);
  }
}
