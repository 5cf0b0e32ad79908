/*
 * Declares the operations on input method entries: lookups of entry ids and entries, queries on
 * which entries are enabled or current, changes to the entry sets, and start and stop calls. The
 * load methods hand back a ResultFuture rather than the value. The get and is methods return their
 * answer directly.
 */
package unnamed;

import android.os.IBinder;
import android.view.View;

import java.util.Collection;
import java.util.List;

/** The input method entries: which exist, which are enabled, and which one is current. */
public interface EntryManager {
  void setInputBinder(IBinder inputBinder);

  /**
   * Each load method gives a ResultFuture that carries the answer, not the answer itself, so
   * callers must read the result from the future.
   */
  ResultFuture<List<EmojiCategoryKey>> loadAllEntryIds();

  ResultFuture<List<EmojiCategoryKey>> loadEnabledEntryIds();

  List<EmojiCategoryKey> getEntryIdsByName(String entrySubstring);

  ResultFuture<InputMethodEntry> loadEntryById(EmojiCategoryKey entryId);

  List<InputMethodEntry> getEnabledEntries();

  boolean isEntryEnabled(InputMethodEntry entry);

  boolean isEntryDisabled(InputMethodEntry entry);

  /** The current entry, or null when there is none. */
  InputMethodEntry getCurrentEntry();

  ResultFuture<List<InputMethodEntry>> loadEntriesById(EmojiCategoryKey entryId);

  ResultFuture<Boolean> loadEntryEnabled(EmojiCategoryKey entryId);

  void replaceEntries(List<InputMethodEntry> entriesToReplace);

  void setEntriesForId(EmojiCategoryKey entryId, List<InputMethodEntry> entries);

  void removeEntries(List<InputMethodEntry> entriesToRemove);

  void enableEntry(InputMethodEntry entry);

  Collection<InputMethodEntry> getRelatedEntries(InputMethodEntry entry);

  Collection<EmojiCategoryKey> getRelatedEntryIds(InputMethodEntry entry);

  void setEntryIds(InputMethodEntry entry, List<EmojiCategoryKey> entryIds);

  int getEnabledLimit();

  boolean hasEnabledLimit(InputMethodEntry entry);

  void showInputMethodPicker(View view);

  void onStart();

  boolean isInputMethodSelected();

  boolean isInputMethodActive();

  void openSubtypeSettings(int animationType);

  void onStop();
}
