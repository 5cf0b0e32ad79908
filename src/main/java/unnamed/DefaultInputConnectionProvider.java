/*
 * Hands out the input method service's current input connection and editor info by asking the
 * service on each call, so nothing is cached here; it also keeps the selection-update callback a
 * caller sets.
 */
package unnamed;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.apps.inputmethod.libs.framework.core.InputConnectionProvider;

/** The input method service's own connection to the focused editor. */
public final class DefaultInputConnectionProvider implements InputConnectionProvider {

  private final InputMethodService service;
  /**
   * Public and written only by setUpdateSelectionCallback; nothing in this class reads or calls
   * it.
   */
  public InputConnectionHelper updateSelectionCallback;

  public DefaultInputConnectionProvider(InputMethodService service) {
    this.service = service;
  }

  @Override
  public InputConnection getCurrentInputConnection() {
    return service.getCurrentInputConnection();
  }

  @Override
  public EditorInfo getCurrentInputEditorInfo() {
    return service.getCurrentInputEditorInfo();
  }

  @Override
  public void setUpdateSelectionCallback(InputConnectionHelper callback) {
    updateSelectionCallback = callback;
  }
}
