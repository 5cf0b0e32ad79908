package unnamed;

import android.content.Context;

/**
 * The process's shared {@link EntryManager}: the one the input method service made, once it has
 * handed it here.
 */
public final class EntryManagerProvider {
  private static EntryManager instance;

  private EntryManagerProvider() {}

  public static synchronized void setInstance(EntryManager entryManager) {
    instance = entryManager;
  }

  /** The shared entry manager, or null before the service has made one. */
  public static synchronized EntryManager getInstance(Context context) {
    return instance;
  }
}
