package unnamed;

/** How hardware keys are read: by the keyboard's own layout or by the alternate one. */
public enum KeyboardLayoutType {
  STANDARD,
  ALTERNATE
}
