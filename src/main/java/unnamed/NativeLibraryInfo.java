package unnamed;

/**
 * The keyboard states the Japanese keyboards add to {@link KeyboardState}, registered by the
 * service under their names without the "STATE_" prefix. Their values use the bits reserved for
 * such states.
 */
public final class NativeLibraryInfo {
  /** The symbol keys show their secondary symbols. */
  public static final long STATE_ENABLE_SECONDARY_SYMBOLS = KeyboardState.CUSTOMIZED_STATE_VALUE_MIN;

  private NativeLibraryInfo() {}
}
