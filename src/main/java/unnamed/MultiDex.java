package unnamed;

import android.content.Context;

/**
 * Secondary dex installation. The platform loads every dex of the package itself (API 21+), so
 * there is nothing to add.
 */
public final class MultiDex {
  private MultiDex() {}

  public static void install(Context context) {}
}
