package unnamed;

/** What an IME definition says about one of its keyboard types. */
public final class KeyboardSetting {

  /** Whether the keyboard returns to the prime keyboard when it is activated again. */
  public final boolean enabled;

  public KeyboardSetting(boolean enabled) {
    this.enabled = enabled;
  }
}
