package unnamed;

import android.os.Build;

/**
 * The {@link Preconditions2} helpers under their short names, and the platform level checks:
 * {@code c(name)}/{@code d()} open and close a trace section, {@code a} checks a reference,
 * {@code b()} is true from Android N, {@code c()} from Android P.
 */
public final class jq extends Preconditions2 {
  private jq() {}

  public static <T> T a(T reference, Object message) {
    return checkNotNull(reference, message);
  }

  public static boolean b() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
  }

  public static boolean c() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
  }

  public static void c(String sectionName) {
    beginTrace(sectionName);
  }

  public static void d() {
    endTrace();
  }
}
