package unnamed;

/** The converters whose stored data the settings clear, named for {@link Globals#getInstance}. */
public final class StorageKeys {
  private StorageKeys() {}

  /** The converter that learns the conversion history and holds the user dictionary. */
  public static final ConverterKind CONVERSION_HISTORY = ConverterKind.DEFAULT;
}
