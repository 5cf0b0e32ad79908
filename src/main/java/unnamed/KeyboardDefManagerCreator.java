/*
 * Each call to newInstance builds a new definition manager from the given context; any reuse per
 * context is up to the caller.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.KeyBasedInstanceContainer;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardDefManager;

/** Creates the keyboard definition manager of a context. */
public final class KeyboardDefManagerCreator
    implements KeyBasedInstanceContainer.Creator<Context, KeyboardDefManager> {

  @Override
  public KeyboardDefManager newInstance(Context context) {
    return new KeyboardDefManager(context);
  }
}
