/*
 * Compares two input method subtypes by locale, mode and extra value alone, so any other field may
 * differ.
 */
package unnamed;

import android.text.TextUtils;
import android.view.inputmethod.InputMethodSubtype;

/** Whether two subtypes name the same locale, mode and extra values. */
public final class SubtypeComparator {
  private SubtypeComparator() {}

  public static boolean isEqual(InputMethodSubtype a, InputMethodSubtype b) {
    // The same reference, including two nulls, counts as equal.
    if (a == b) {
      return true;
    }
    if (a == null || b == null) {
      return false;
    }
    // TextUtils.equals treats two null strings as equal.
    return TextUtils.equals(a.getLocale(), b.getLocale())
        && TextUtils.equals(a.getMode(), b.getMode())
        && TextUtils.equals(a.getExtraValue(), b.getExtraValue());
  }
}
