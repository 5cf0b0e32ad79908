package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.provider.UserDictionary;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Imports the shortcuts of the device's user dictionary (shortcut as the reading, word as the
 * word) into the engine's auto-import dictionary, once when started and again whenever the
 * device's dictionary changes.
 */
public final class UserDictImporter extends ContentObserver {
  private static UserDictImporter instance;

  public final Context context;
  /** The converter; also the lock that keeps imports one at a time. */
  public final ConverterHolder converterHolder;
  /** The digest of the entries last imported; an unchanged set is not imported again. */
  public byte[] lastDigest;
  public final ExecutorService executor = Executors.newSingleThreadExecutor();

  UserDictImporter(Context context, Globals converter) {
    super(null);
    this.context = context;
    this.converterHolder = new ConverterHolder(converter);
  }

  /** Starts the one importer: it imports now and on each change of the device's dictionary. */
  public static synchronized void start(Context context, Globals converter) {
    if (instance == null) {
      instance = new UserDictImporter(context.getApplicationContext(), converter);
      context.getContentResolver().registerContentObserver(
          UserDictionary.Words.CONTENT_URI, true, instance);
      instance.importShortcuts();
    }
  }

  @Override
  public void onChange(boolean selfChange) {
    importShortcuts();
  }

  /** Reads the words that have a shortcut, and imports them on the importer's thread. */
  public void importShortcuts() {
    List<UserDictEntry> entries = new ArrayList<>();
    Cursor cursor = context.getContentResolver().query(UserDictionary.Words.CONTENT_URI,
        new String[] {UserDictionary.Words.SHORTCUT, UserDictionary.Words.WORD},
        null, null, null);
    if (cursor == null) {
      return;
    }
    try {
      while (cursor.moveToNext()) {
        if (!TextUtils.isEmpty(cursor.getString(0)) && !TextUtils.isEmpty(cursor.getString(1))) {
          entries.add(new UserDictEntry(cursor.getString(0), cursor.getString(1)));
        }
      }
    } finally {
      cursor.close();
    }
    executor.execute(new UserDictImportTask(this, entries));
  }
}
