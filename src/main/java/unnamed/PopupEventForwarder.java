package unnamed;

/** Hands the key events to the popup that is shown, while it is. */
public final class PopupEventForwarder {
  public final PopupView eventHandler;

  public PopupEventForwarder(PopupView popup) {
    this.eventHandler = popup;
  }
}
