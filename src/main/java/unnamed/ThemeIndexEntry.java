package unnamed;

/** A category of the theme index under the name the index message holds it by. */
public final class ThemeIndexEntry extends ThemeCategoryProto {
  private static volatile ThemeIndexEntry[] emptyArray;

  public static ThemeIndexEntry[] emptyArray() {
    if (emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArray == null) {
          emptyArray = new ThemeIndexEntry[0];
        }
      }
    }
    return emptyArray;
  }
}
