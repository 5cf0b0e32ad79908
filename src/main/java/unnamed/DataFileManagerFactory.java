package unnamed;

import android.content.Context;

/**
 * Creates a {@link MozcDataFileManager} for a context.
 */
final class DataFileManagerFactory implements ValueLoader {
  /**
   * Called by the instance cache. The key passed in must be a Context.
   */
  @Override
  public final Object load(Object object) {
    Context context = (Context) object;
    return new MozcDataFileManager(context);
  }
}
