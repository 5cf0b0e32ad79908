package unnamed;

/** The name the IME classes use for {@link EditorInfoUtils}. */
public final class EditorInfoUtil extends EditorInfoUtils {
  private EditorInfoUtil() {}
}
