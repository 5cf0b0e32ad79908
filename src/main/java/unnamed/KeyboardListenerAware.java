package unnamed;

/** A module that is handed the keyboard's listener and consumes key events. */
public interface KeyboardListenerAware extends ExtensionLifecycle {
  void setKeyboardListener(KeyboardListener listener);

  boolean consumeEvent(KeyEvent2 keyEvent);
}
