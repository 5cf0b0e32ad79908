package unnamed;

import android.content.Context;

/**
 * Secondary dex installation. The platform loads every dex of the package itself (API 21+), so
 * there is nothing to add.
 */
public final class bg {
  private bg() {}

  public static void a(Context context) {}
}
