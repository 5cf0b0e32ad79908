package unnamed;

import android.inputmethodservice.InputMethodService;

import com.google.android.apps.inputmethod.libs.framework.core.IGlobeKeyProcessor;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntryManager;

/**
 * The globe key shows when there is something to switch to: another entry of this keyboard, or
 * another input method the system offers. It switches entries first when there are several.
 */
public final class GlobeKeyProcessorImpl implements IGlobeKeyProcessor {
  private final InputMethodService service;
  private final IInputMethodEntryManager entryManager;

  public GlobeKeyProcessorImpl(InputMethodService service, IInputMethodEntryManager entryManager) {
    this.service = service;
    this.entryManager = entryManager;
  }

  @Override
  public boolean shouldShowGlobeKey() {
    return entryManager.hasOtherSwitchableEntries()
        || (service.getWindow() != null && service.getWindow().getWindow() != null
            && service.shouldOfferSwitchingToNextInputMethod());
  }

  @Override
  public boolean shouldSwitchToOtherImes() {
    return entryManager.hasOtherSwitchableEntries();
  }
}
