package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntryManager;

/** Makes the input method entry manager of the service. */
public final class InputMethodEntryManagerFactory {
  private InputMethodEntryManagerFactory() {}

  public static IInputMethodEntryManager create(Context context) {
    return new InputMethodEntryManagerImpl(context);
  }
}
