package unnamed;

import android.inputmethodservice.InputMethodService;

/**
 * Manages the input view of the service: the service makes one in createInputViewManager and
 * hands it the delegate through which it reaches the service.
 */
public class InputViewHandler {
  /** The service as the input view manager reaches it. */
  public static class Delegate {
    public final InputMethodService service;

    public Delegate(InputMethodService service) {
      this.service = service;
    }
  }

  public final Delegate delegate;

  public InputViewHandler(Delegate delegate) {
    this.delegate = delegate;
  }
}
