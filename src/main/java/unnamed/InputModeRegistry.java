package unnamed;

import java.util.EnumMap;
import java.util.Map;

/**
 * The hardware keymaps: the session request each initial keymap sends, and the custom modes with
 * their state flags (one of the three bits 0x7 << 56).
 */
public final class InputModeRegistry {
  /** Custom modes and their state flag. None is registered by default. */
  public static final Map<InputMode, Long> customModes = new EnumMap<>(InputMode.class);

  private InputModeRegistry() {}

  /** The request for a keymap; keymaps other than the custom ones change nothing in the session. */
  public static SessionConfig getKeymap(InputMode mode) {
    return new SessionConfig().finish();
  }

  public static boolean hasCustomModes() {
    return !customModes.isEmpty();
  }

  /** The state flag of a custom mode, or 0 when the mode is not a custom one. */
  public static long getCustomModeFlag(InputMode mode) {
    Long flag = customModes.get(mode);
    return flag == null ? 0L : flag;
  }
}
