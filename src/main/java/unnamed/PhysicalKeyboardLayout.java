package unnamed;

/** The layout of the hardware keyboard chosen in the preferences. */
public enum PhysicalKeyboardLayout {
  /** The keyboard's own layout. */
  DEFAULT,
  /** The alternate layout. */
  ALTERNATE
}
