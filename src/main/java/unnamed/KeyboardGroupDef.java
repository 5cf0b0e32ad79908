package unnamed;

/** The keyboard group of a module definition: the keyboards that serve each keyboard type. */
public final class KeyboardGroupDef {
  public final KeyboardGroup keyboardGroup;

  KeyboardGroupDef(KeyboardGroup keyboardGroup) {
    this.keyboardGroup = keyboardGroup;
  }

  public static KeyboardGroupBuilder builder() {
    return KeyboardGroup.builder();
  }
}
