package unnamed;

/**
 * Holds the converter used to import the user dictionary.
 */
public final class ConverterHolder {
  /**
   * This holder also serves as the lock that serializes dictionary imports.
   */
  public final Globals converter;

  public ConverterHolder(Globals converter) {
    this.converter = converter;
  }
}
