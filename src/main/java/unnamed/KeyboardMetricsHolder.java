package unnamed;

import android.content.Context;

/** Counts of the keys pressed in the current input session; reset when input starts. */
public final class KeyboardMetricsHolder {
  private static KeyboardMetricsHolder instance;

  public int keyPressCount;

  public static synchronized KeyboardMetricsHolder getInstance(Context context) {
    if (instance == null) {
      instance = new KeyboardMetricsHolder();
    }
    return instance;
  }

  public void reset() {
    keyPressCount = 0;
  }
}
