package unnamed;

import android.view.KeyEvent;

/**
 * Decodes hardware keys by the layout type in force: the keyboard's own characters for STANDARD,
 * the virtual keyboard's character map for ALTERNATE.
 */
public final class KeyboardLayoutState implements InputViewState {

  public KeyboardLayoutType layoutType = KeyboardLayoutType.STANDARD;
  private final KeyEventDecoder standardDecoder = new KeyEventDecoder();
  private final KeyEventDecoder alternateDecoder = new CharacterKeyEventDecoder();

  @Override
  public ImeKeyEvent decode(KeyEvent event) {
    return (layoutType == KeyboardLayoutType.ALTERNATE ? alternateDecoder : standardDecoder)
        .decode(event);
  }
}
