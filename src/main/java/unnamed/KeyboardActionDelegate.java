package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;

/**
 * What a keyboard view's motion handler acts through: its events go to the keyboard's delegate as
 * soft key events, its popups to the delegate's popup manager; imeContext holds the meta state.
 */
public class KeyboardActionDelegate {

  /** The state of the input method that the handler reads. */
  public static final class ImeContext {
    public final MetaStateTracker metaStateTracker = new MetaStateTracker();
  }

  public final ImeContext imeContext = new ImeContext();
  private final IKeyboardDelegate delegate;

  public KeyboardActionDelegate(IKeyboardDelegate delegate) {
    this.delegate = delegate;
  }

  public void dispatchEvent(Event event) {
    delegate.dispatchSoftKeyEvent(event);
  }

  /** Events are sent at once, so nothing is left pending. */
  public void cancelPending() {}

  public IPopupViewManager getPopupHost() {
    return delegate.getPopupViewManager();
  }
}
