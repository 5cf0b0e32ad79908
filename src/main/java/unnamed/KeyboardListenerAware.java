package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IEventConsumer;

/**
 * A module that is handed the keyboard's listener and consumes key events; the service offers it
 * the events that the current extension did not consume.
 */
public interface KeyboardListenerAware extends ExtensionLifecycle, IEventConsumer {
  void setKeyboardListener(KeyboardListener listener);

  boolean consumeEvent(ImeKeyEvent keyEvent);

  @Override
  default boolean consumeEvent(Event event) {
    return consumeEvent(ImeDelegateListener.toKeyEvent2(event));
  }
}
