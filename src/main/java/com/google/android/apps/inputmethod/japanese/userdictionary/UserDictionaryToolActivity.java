/*
 * Runs a user-dictionary tool screen over one engine session. onCreate gets a session id from the
 * first reply and stores it in the model, then loads the dictionaries and fills the spinner and
 * the word list from the engine's reply. Every later command carries that session id. Edits and
 * imports go through change, which sends a second command after a success and shows any failure;
 * each is followed by updateDictionaryView. An import keeps its zip open in the model from the
 * file choice until the confirm or cancel listeners act, and reset closes it. onDestroy closes the
 * zip and sends a final command on the session.
 */
package com.google.android.apps.inputmethod.japanese.userdictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.inputmethod.japanese.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import unnamed.ConverterKind;
import unnamed.DictionaryExportConfirmListener;
import unnamed.DictionaryImportConfirmListener;
import unnamed.DictionaryToolAcceptListener;
import unnamed.DictionaryToolCancelListener;
import unnamed.DictionaryToolConfirmListener;
import unnamed.DictionaryToolDismissListener;
import unnamed.FileUtils;
import unnamed.Globals;
import unnamed.ItemSelectedListener;
import unnamed.UserDictCommand;
import unnamed.UserDictStatus;
import unnamed.UserDictionary;

/**
 * The user dictionary tool: lists the words of the user's dictionaries; adds, edits and deletes
 * them; imports a dictionary from a zip (the one this screen is opened with, or one picked) and
 * exports the dictionaries into a zip. Everything goes to the engine as user-dictionary commands.
 */
public class UserDictionaryToolActivity extends Activity {

  /** The dictionaries shown, the selected one, and the state of an import or export. */
  public final class Model {
    /** The zip being imported from, and its file. */
    public ZipFile zipFile;
    /**
     * The file behind zipFile: either the picked file itself or the copy made in the cache
     * directory.
     */
    public File pendingFile;
    /** The parsed data of the dictionary being imported. */
    public String dictionary;
    /**
     * Starts empty rather than null, so loops and selected() work before the first reply arrives.
     */
    public UserDictionary[] dictionaries = new UserDictionary[0];
    /**
     * Index into dictionaries; updateDictionaryView clamps it to the current list, so it is at
     * least 0.
     */
    public int selectedIndex;
    /**
     * Filled from the reply to the first command of onCreate; that first command itself goes out
     * with session id 0.
     */
    public long sessionId;
    /** The zip of the last successful export. */
    public File exportedFile;

    /**
     * Closes and forgets the zip and the parsed data; this runs before each import, after a failed
     * one, after a finished one and on destroy.
     */
    public void reset() {
      FileUtils.closeQuietly(zipFile);
      zipFile = null;
      pendingFile = null;
      dictionary = null;
    }

    /**
     * Only stores the index; the range check is left to updateDictionaryView and selected().
     */
    public void selectItem(int position) {
      selectedIndex = position;
    }

    /**
     * Null when the list is empty: with no dictionaries, index 0 is not below length 0.
     */
    public UserDictionary selected() {
      return selectedIndex < dictionaries.length ? dictionaries[selectedIndex] : null;
    }

    /**
     * Exports the dictionary at the index, or all of them for -1, into a zip with one text file
     * each; answers the status code.
     */
    public int getEntry(int index) {
      // Cleared first, so a failed export leaves it null and onExportComplete then shows nothing.
      exportedFile = null;
      // Prefers the app's external files directory and falls back to internal storage when there
      // is none.
      File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
      // Each export overwrites the same file name.
      File file = new File(dir, "user_dictionary.zip");
      try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
        for (int i = 0; i < dictionaries.length; i++) {
          // For example, index 1 of three dictionaries writes only the second; -1 writes all
          // three, each as its name plus ".txt".
          if (index == -1 || index == i) {
            out.putNextEntry(new ZipEntry(dictionaries[i].name + ".txt"));
            StringBuilder text = new StringBuilder();
            for (UserDictionary.Entry entry : dictionaries[i].entries) {
              // Each entry becomes one line of its string form.
              text.append(entry).append('\n');
            }
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
          }
        }
      } catch (IOException e) {
        // Any write failure ends the export with status 5; the stream is still closed by the try
        // block.
        return 5;
      }
      exportedFile = file;
      return 1;
    }
  }

  /** Shows messages to the user. */
  public final class Toaster {
    /**
     * Uses the activity as context, so it can be called from the dialog listeners.
     */
    public void showMessage(int resourceId) {
      Toast.makeText(UserDictionaryToolActivity.this, resourceId, Toast.LENGTH_LONG).show();
    }

    /** Shows the failure of a status code; 1 (success) shows nothing. */
    public void showMessageForCode(int code) {
      // Any other code, including the 0 used when the engine gave no reply, is shown in the
      // formatted error text.
      if (code != 1) {
        Toast.makeText(UserDictionaryToolActivity.this,
            getString(R.string.user_dictionary_tool_error, code), Toast.LENGTH_LONG).show();
      }
    }
  }

  /**
   * Public so that the listener classes can reach the model and the toaster.
   */
  public final Model model = new Model();
  public final Toaster toaster = new Toaster();
  private ArrayAdapter<String> dictionaryNames;
  private ArrayAdapter<String> entryTexts;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_dictionary_tool);
    // Spinner items are dictionary names, list items are "reading, word" lines; both are refilled
    // by updateDictionaryView.
    dictionaryNames = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
    entryTexts = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
    Spinner spinner = (Spinner) findViewById(R.id.user_dictionary_tool_dictionary);
    spinner.setAdapter(dictionaryNames);
    spinner.setOnItemSelectedListener(new ItemSelectedListener(this));
    ListView entries = (ListView) findViewById(R.id.user_dictionary_tool_entries);
    entries.setAdapter(entryTexts);
    entries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position in the list is the entry index in the selected dictionary, because
        // updateDictionaryView adds entries in the dictionary's order.
        showEntryDialog(position);
      }
    });
    findViewById(R.id.user_dictionary_tool_add).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // -1 asks for a new entry.
        showEntryDialog(-1);
      }
    });
    findViewById(R.id.user_dictionary_tool_import).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Request code 1 is the one onActivityResult checks.
        startActivityForResult(
            new Intent(Intent.ACTION_GET_CONTENT).setType("application/zip"), 1);
      }
    });
    findViewById(R.id.user_dictionary_tool_export).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showExportDialog();
      }
    });
    // A missing reply leaves the session id at 0.
    UserDictStatus session = send(2, 0, 0, null, null);
    model.sessionId = session == null ? 0 : session.sessionId;
    // This command is sent without send() so that the default flag can be set on it; its reply is
    // not used.
    UserDictCommand load = command(7, 0, 0, null, null).setDefaultFlag();
    Globals.getInstance(this, ConverterKind.DEFAULT).sendRequest(load);
    updateDictionaryView();
    // A screen opened with a data URI starts an import of it right away.
    if (getIntent().getData() != null) {
      showImportDialog(getIntent().getData());
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled pick or a result without a URI does nothing.
    if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
      showImportDialog(data.getData());
    }
  }

  @Override
  protected void onDestroy() {
    // The zip is closed before the session is ended and before the activity is torn down.
    model.reset();
    send(3, 0, 0, null, null);
    super.onDestroy();
  }

  /**
   * Builds a command on the current session; name and data may be null, and are passed to the
   * setters as given.
   */
  private UserDictCommand command(int type, long dictionaryId, int entryIndex, String name,
      String data) {
    UserDictCommand command = new UserDictCommand();
    command.type = type;
    command.entryIndex = entryIndex;
    return command.setSessionId(model.sessionId).setDictionaryId(dictionaryId)
        .setDictionaryName(name).setData(data);
  }

  private UserDictStatus send(int type, long dictionaryId, int entryIndex, String name,
      String data) {
    return Globals.getInstance(this, ConverterKind.DEFAULT)
        .sendRequest(command(type, dictionaryId, entryIndex, name, data));
  }

  /** Sends a change, saves the storage when it is done, and shows a failure. */
  private int change(int type, long dictionaryId, int entryIndex, String name, String data) {
    // A null reply counts as code 0, a failure.
    UserDictStatus status = send(type, dictionaryId, entryIndex, name, data);
    int code = status == null ? 0 : status.status;
    // The second command is sent only after a success, and its status replaces the first one's, so
    // a failure in either is shown.
    if (code == 1) {
      UserDictStatus save = send(8, 0, 0, null, null);
      code = save == null ? 0 : save.status;
    }
    toaster.showMessageForCode(code);
    return code;
  }

  /** Shows the engine's dictionaries, and the words of the selected one. */
  public void updateDictionaryView() {
    // The dictionaries are replaced only when the reply holds storage; otherwise the old list
    // stays on screen.
    UserDictStatus list = send(9, 0, 0, null, null);
    if (list != null && list.storage != null) {
      model.dictionaries = list.storage.dictionaries;
    }
    List<String> names = new ArrayList<>();
    for (UserDictionary dictionary : model.dictionaries) {
      names.add(dictionary.name);
    }
    dictionaryNames.clear();
    dictionaryNames.addAll(names);
    // Clamps the selection: with 3 dictionaries and index 5 it becomes 2; with none, min gives -1
    // and max raises it to 0, where selected() returns null and the word list stays empty.
    model.selectItem(Math.max(0, Math.min(model.selectedIndex, names.size() - 1)));
    Spinner spinner = (Spinner) findViewById(R.id.user_dictionary_tool_dictionary);
    // Sets the spinner only when it differs, so its listener does not fire for a selection it
    // already shows.
    if (spinner.getSelectedItemPosition() != model.selectedIndex) {
      spinner.setSelection(model.selectedIndex);
    }
    entryTexts.clear();
    if (model.selected() != null) {
      for (UserDictionary.Entry entry : model.selected().entries) {
        entryTexts.add(entry.reading + " \u2192 " + entry.word);
      }
    }
  }

  /** Opens the zip and asks which of its files to import. */
  private void showImportDialog(Uri uri) {
    // Drops any earlier import before this one starts.
    model.reset();
    List<String> names = new ArrayList<>();
    try {
      File file = new File(getCacheDir(), "import.zip");
      // A file URI is read in place; any other URI is copied to import.zip in the cache directory
      // so that ZipFile can open it.
      if ("file".equals(uri.getScheme())) {
        file = new File(uri.getPath());
      } else {
        try (InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file)) {
          byte[] buffer = new byte[8192];
          // Copies in 8 KB chunks until read returns no more bytes.
          for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
          }
        }
      }
      model.pendingFile = file;
      model.zipFile = new ZipFile(file);
      // Only the names of file entries are offered; directory entries are left out.
      for (Enumeration<? extends ZipEntry> e = model.zipFile.entries(); e.hasMoreElements(); ) {
        ZipEntry entry = e.nextElement();
        if (!entry.isDirectory()) {
          names.add(entry.getName());
        }
      }
    } catch (IOException | RuntimeException e) {
      // Any failure to copy, open or list the zip counts as an empty zip.
      names.clear();
    }
    // A zip with no file entries is reported invalid in the same way as one that could not be
    // read.
    if (names.isEmpty()) {
      toaster.showMessage(R.string.import_file_is_invalid);
      model.reset();
      return;
    }
    // The confirm and accept listeners act on the chosen file; cancelling the dialog runs the
    // cancel listener.
    AlertDialog dialog = selectionDialog(R.string.user_dictionary_tool_import, names,
        new DictionaryImportConfirmListener(this), new DictionaryToolAcceptListener(this));
    dialog.setOnCancelListener(new DictionaryToolCancelListener(this));
    dialog.show();
  }

  /** Imports the parsed dictionary into a new dictionary, and shows it. */
  public void showImportedDictionary() {
    // Read before reset(), which clears the parsed data.
    String data = model.dictionary;
    model.reset();
    // The imported data goes into a new dictionary with a fixed name.
    if (change(20, 0, 0, getString(R.string.user_dictionary_tool_imported_name), data) == 1) {
      // Selects one past the old last index: with 3 dictionaries before, index 3 is chosen; a
      // refreshed list of 4 keeps it, and a list still of 3 clamps it back to 2.
      model.selectItem(model.dictionaries.length);
    }
    updateDictionaryView();
  }

  private void showExportDialog() {
    List<String> names = new ArrayList<>();
    // Position 0 is the "all" choice; the dictionaries follow, each one position later than its
    // index in the model.
    names.add(getString(R.string.user_dictionary_tool_all));
    for (UserDictionary dictionary : model.dictionaries) {
      names.add(dictionary.name);
    }
    AlertDialog dialog = selectionDialog(R.string.user_dictionary_tool_export, names,
        new DictionaryExportConfirmListener(this), new DictionaryToolConfirmListener(this));
    dialog.setOnCancelListener(new DictionaryToolDismissListener(this));
    dialog.show();
  }

  /** Tells where the export went. */
  public void onExportComplete() {
    // Nothing is shown after a failed export.
    if (model.exportedFile != null) {
      Toast.makeText(this, getString(R.string.user_dictionary_tool_exported,
          model.exportedFile.getAbsolutePath()), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * The choices are shown in a spinner inside the dialog's view; this method returns only the
   * dialog, and the listeners get the clicks.
   */
  private AlertDialog selectionDialog(int title, List<String> items,
      DialogInterface.OnClickListener ok, DialogInterface.OnClickListener cancel) {
    View view = getLayoutInflater().inflate(R.layout.user_dictionary_tool_select, null);
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
    ((Spinner) view.findViewById(R.id.user_dictionary_list)).setAdapter(adapter);
    return new AlertDialog.Builder(this).setTitle(title).setView(view)
        .setPositiveButton(android.R.string.ok, ok)
        .setNegativeButton(android.R.string.cancel, cancel).create();
  }

  /** Asks for a reading and a word: a new entry (-1), or the entry at the index to edit. */
  private void showEntryDialog(final int index) {
    final UserDictionary dictionary = model.selected();
    final View view = getLayoutInflater().inflate(R.layout.user_dictionary_tool_entry, null);
    final EditText reading = (EditText) view.findViewById(R.id.user_dictionary_tool_reading);
    final EditText word = (EditText) view.findViewById(R.id.user_dictionary_tool_word);
    // An edited entry keeps its pos; a new entry gets a fixed default.
    final String pos = index >= 0 ? dictionary.entries.get(index).pos : "\u540d\u8a5e";
    if (index >= 0) {
      reading.setText(dictionary.entries.get(index).reading);
      word.setText(dictionary.entries.get(index).word);
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(view)
        .setTitle(index >= 0 ? R.string.user_dictionary_tool_edit : R.string.user_dictionary_tool_add)
        .setNegativeButton(android.R.string.cancel, null)
        .setPositiveButton(R.string.user_dictionary_tool_save,
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // The entry is sent as reading, word and pos separated by tabs.
                String line = reading.getText() + "\t" + word.getText() + "\t" + pos;
                // With no dictionary yet, saving creates a new dictionary with the default name
                // that holds this entry.
                if (dictionary == null) {
                  change(20, 0, 0, getString(R.string.user_dictionary_tool_default_name), line);
                } else {
                  // The entry index is sent for both commands; a new entry passes -1.
                  change(index >= 0 ? 17 : 16, dictionary.id, index, null, line);
                }
                updateDictionaryView();
              }
            });
    // Only an existing entry can be deleted.
    if (index >= 0) {
      builder.setNeutralButton(R.string.user_dictionary_tool_delete,
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              change(18, dictionary.id, index, null, null);
              updateDictionaryView();
            }
          });
    }
    builder.show();
  }
}
