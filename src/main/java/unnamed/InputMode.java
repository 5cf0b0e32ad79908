package unnamed;

/**
 * The initial keymap of a hardware keyboard, as stored in the preference key_hard_initial_keymap
 * under the constant's name.
 */
public enum InputMode {
  NONE,
  UNICODE,
}
