/*
 * Keeps one process-wide EntryManager that forwards to whichever manager was last passed to
 * setInstance. getInstance always returns the same forwarding object. Each forwarding method reads
 * the current delegate once and calls it. When no delegate is set, it falls back: null for futures
 * and the current entry, empty collections, false, 0, or no action. Because callers keep the
 * forwarding object, a delegate set later reaches them without their asking again.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.view.View;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The process's shared {@link EntryManager}: it passes each call to the manager that the input
 * method service hands over; until then there are no entries and no current entry.
 */
public final class EntryManagerProvider {
  /**
   * Volatile so that a setInstance on one thread is seen by calls on other threads without
   * locking. It is null until set.
   */
  private static volatile EntryManager instance;
  /**
   * Created once when the class loads. This is the object every caller receives, so it never
   * changes.
   */
  private static final EntryManager SHARED = new SharedEntryManager();

  private EntryManagerProvider() {}

  /**
   * Takes effect for all later calls, including calls through references already handed out.
   * Passing null brings back the fallback answers.
   */
  public static void setInstance(EntryManager entryManager) {
    instance = entryManager;
  }

  /**
   * The context is not used. Every call returns the same SHARED object, whatever context is given.
   */
  public static EntryManager getInstance(Context context) {
    return SHARED;
  }

  private static final class SharedEntryManager implements EntryManager {
    @Override
    public void setInputBinder(IBinder inputBinder) {
      // The field is copied to a local before the null check, so a concurrent setInstance(null)
      // between check and call cannot cause a NullPointerException. Every method below follows
      // this pattern.
      EntryManager manager = instance;
      if (manager != null) {
        manager.setInputBinder(inputBinder);
      }
    }

    @Override
    public ResultFuture<List<EmojiCategoryKey>> loadAllEntryIds() {
      EntryManager manager = instance;
      // With no delegate, the load methods return null rather than a future, so callers must check
      // for null before reading a result.
      return manager != null ? manager.loadAllEntryIds() : null;
    }

    @Override
    public ResultFuture<List<EmojiCategoryKey>> loadEnabledEntryIds() {
      EntryManager manager = instance;
      return manager != null ? manager.loadEnabledEntryIds() : null;
    }

    @Override
    public List<EmojiCategoryKey> getEntryIdsByName(String entrySubstring) {
      EntryManager manager = instance;
      // With no delegate this is Collections.emptyList(), which is immutable, so callers must not
      // add to the list they get back.
      return manager != null ? manager.getEntryIdsByName(entrySubstring) : Collections.emptyList();
    }

    @Override
    public ResultFuture<InputMethodEntry> loadEntryById(EmojiCategoryKey entryId) {
      EntryManager manager = instance;
      return manager != null ? manager.loadEntryById(entryId) : null;
    }

    @Override
    public List<InputMethodEntry> getEnabledEntries() {
      EntryManager manager = instance;
      return manager != null ? manager.getEnabledEntries() : Collections.emptyList();
    }

    @Override
    public boolean isEntryEnabled(InputMethodEntry entry) {
      EntryManager manager = instance;
      // With no delegate, both isEntryEnabled and isEntryDisabled give false for the same entry,
      // so neither answer implies the other.
      return manager != null ? manager.isEntryEnabled(entry) : false;
    }

    @Override
    public boolean isEntryDisabled(InputMethodEntry entry) {
      EntryManager manager = instance;
      return manager != null ? manager.isEntryDisabled(entry) : false;
    }

    @Override
    public InputMethodEntry getCurrentEntry() {
      EntryManager manager = instance;
      return manager != null ? manager.getCurrentEntry() : null;
    }

    @Override
    public ResultFuture<List<InputMethodEntry>> loadEntriesById(EmojiCategoryKey entryId) {
      EntryManager manager = instance;
      return manager != null ? manager.loadEntriesById(entryId) : null;
    }

    @Override
    public ResultFuture<Boolean> loadEntryEnabled(EmojiCategoryKey entryId) {
      EntryManager manager = instance;
      return manager != null ? manager.loadEntryEnabled(entryId) : null;
    }

    @Override
    public void replaceEntries(List<InputMethodEntry> entriesToReplace) {
      EntryManager manager = instance;
      if (manager != null) {
        manager.replaceEntries(entriesToReplace);
      }
    }

    @Override
    public void setEntriesForId(EmojiCategoryKey entryId, List<InputMethodEntry> entries) {
      EntryManager manager = instance;
      if (manager != null) {
        manager.setEntriesForId(entryId, entries);
      }
    }

    @Override
    public void removeEntries(List<InputMethodEntry> entriesToRemove) {
      EntryManager manager = instance;
      if (manager != null) {
        manager.removeEntries(entriesToRemove);
      }
    }

    @Override
    public void enableEntry(InputMethodEntry entry) {
      EntryManager manager = instance;
      if (manager != null) {
        manager.enableEntry(entry);
      }
    }

    @Override
    public Collection<InputMethodEntry> getRelatedEntries(InputMethodEntry entry) {
      EntryManager manager = instance;
      return manager != null ? manager.getRelatedEntries(entry) : Collections.emptyList();
    }

    @Override
    public Collection<EmojiCategoryKey> getRelatedEntryIds(InputMethodEntry entry) {
      EntryManager manager = instance;
      return manager != null ? manager.getRelatedEntryIds(entry) : Collections.emptyList();
    }

    @Override
    public void setEntryIds(InputMethodEntry entry, List<EmojiCategoryKey> entryIds) {
      EntryManager manager = instance;
      if (manager != null) {
        manager.setEntryIds(entry, entryIds);
      }
    }

    @Override
    public int getEnabledLimit() {
      EntryManager manager = instance;
      // 0 with no delegate. hasEnabledLimit then also answers false.
      return manager != null ? manager.getEnabledLimit() : 0;
    }

    @Override
    public boolean hasEnabledLimit(InputMethodEntry entry) {
      EntryManager manager = instance;
      return manager != null ? manager.hasEnabledLimit(entry) : false;
    }

    @Override
    public void showInputMethodPicker(View view) {
      EntryManager manager = instance;
      if (manager != null) {
        manager.showInputMethodPicker(view);
      }
    }

    @Override
    public void onStart() {
      EntryManager manager = instance;
      if (manager != null) {
        // An onStart made before any delegate is set is dropped and is not replayed when one
        // arrives later. The same holds for onStop.
        manager.onStart();
      }
    }

    @Override
    public boolean isInputMethodSelected() {
      EntryManager manager = instance;
      return manager != null ? manager.isInputMethodSelected() : false;
    }

    @Override
    public boolean isInputMethodActive() {
      EntryManager manager = instance;
      return manager != null ? manager.isInputMethodActive() : false;
    }

    @Override
    public void openSubtypeSettings(int animationType) {
      EntryManager manager = instance;
      if (manager != null) {
        manager.openSubtypeSettings(animationType);
      }
    }

    @Override
    public void onStop() {
      EntryManager manager = instance;
      if (manager != null) {
        manager.onStop();
      }
    }
  }
}
