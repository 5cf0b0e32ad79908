package unnamed;

import android.content.Context;
import android.view.ContextThemeWrapper;

/** Hosts a preview keyboard: gives it a context of its own to lay its keys out in. */
public final class PreviewKeyboardHost {
  public final Context context;

  public PreviewKeyboardHost(Context context) {
    this.context = context;
  }

  public ThemedContext createThemedContext() {
    return new ThemedContext(new ContextThemeWrapper(context, 0));
  }
}
