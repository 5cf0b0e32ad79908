package unnamed;

import android.text.TextUtils;

import java.util.ArrayDeque;

/**
 * Queue of key events sent to the converter.
 */
public final class PendingKeyQueue {
  public boolean flushPending;

  public boolean flushFlag;

  public final ArrayDeque<KeyData> pendingKeys = new ArrayDeque<KeyData>(3);
  public ImeListener session;

  /** @return Whether a KeyData object holds text other than a newline. */
  public static boolean isNotNewlineKey(KeyData key) {
    // Non-text payloads return false, so such keys are treated the same as a newline.
    if (key.data instanceof CharSequence) {
      return !TextUtils.equals("\n", (CharSequence) key.data);
    }
    return false;
  }
}
