package unnamed;

import android.os.Build;

/**
 * The platform level checks: {@link #isAtLeastN} is true from Android N, {@link #isAtLeastP} from
 * Android P.
 */
public final class PlatformVersions {
  private PlatformVersions() {}

  public static boolean isAtLeastN() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
  }

  public static boolean isAtLeastP() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
  }
}
