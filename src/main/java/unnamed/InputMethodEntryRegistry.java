package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of this app's input method that the user has enabled, read from the system's
 * enabled subtypes: the subtype's language tag, and its variant from the extra value
 * "Variant=...".
 */
public final class InputMethodEntryRegistry {
  private final Context context;

  private InputMethodEntryRegistry(Context context) {
    this.context = context;
  }

  public static InputMethodEntryRegistry getInstance(Context context) {
    return new InputMethodEntryRegistry(context.getApplicationContext());
  }

  public List<InputMethodEntry> getEnabledEntries() {
    List<InputMethodEntry> entries = new ArrayList<>();
    InputMethodManager manager =
        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (manager == null) {
      return entries;
    }
    for (InputMethodInfo info : manager.getEnabledInputMethodList()) {
      if (!context.getPackageName().equals(info.getPackageName())) {
        continue;
      }
      for (InputMethodSubtype subtype : manager.getEnabledInputMethodSubtypeList(info, true)) {
        String variant = subtype.containsExtraValueKey("Variant")
            ? subtype.getExtraValueOf("Variant") : null;
        entries.add(new InputMethodEntry(
            EmojiCategoryKey.of(subtype.getLocale().replace('_', '-')), variant));
      }
    }
    return entries;
  }
}
